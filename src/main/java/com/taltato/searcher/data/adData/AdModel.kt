/*
 * AdModel holds one property listing as read from JSON by Gson, with @SerializedName mapping JSON
 * keys to fields. @Expose only matters to a Gson configured to require it. The class also
 * implements Parcelable by hand so an instance can travel in Bundles and Intents. writeToParcel
 * writes every field in one fixed order, and Creator.createFromParcel reads them back in exactly
 * that order, so any field added, removed or reordered must change both methods together. Nullable
 * numbers, nullable booleans and lists get a leading int presence flag, and booleans are stored as
 * 0/1 ints.
 */
package com.taltato.searcher.data.adData

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AdModel(
    @Expose
    @SerializedName("id") var id: Long = 0,
    var recommendationId: String? = null,
    @SerializedName("statusId") var statusId: Int = 0,
    @Expose
    @SerializedName("addressTitle") val addressTitle: String? = null,
    @Expose
    @SerializedName("price") val price: String? = null,
    @Expose
    @SerializedName("listingType") val listingType: String? = null,
    @Expose
    @SerializedName("listingTypeFormatted") val listingData: String? = null,
    @SerializedName("priceHuf") val priceHuf: Long? = null,
    @SerializedName("areaSizeSqm") val areaSizeSqm: Int = 0,
    @SerializedName("propertyTypeId") val propertyTypeId: Int = 0,
    @SerializedName("propertyTypeFormatted") val propertyTypeFormatted: String? = null,
    @SerializedName("city") val city: String? = null,
    @SerializedName("listingTypeId") val listingTypeId: Int = 0,
    @Expose
    @SerializedName("listingAndPropertyType") val listingAndPropertyType: String? = null,
    @Expose
    @SerializedName("lotSize") val lotSize: String? = null,
    @Expose
    @SerializedName("areaSize") val areaSize: String? = null,
    @Expose
    @SerializedName("roomCount") val roomCount: String? = null,
    @Expose
    @SerializedName("description") val description: String? = null,
    @Expose
    @SerializedName("label") val label: String? = null,
    @Expose
    @SerializedName("location") val location: Location? = null,
    @Expose
    @SerializedName("properties") val properties: List<Property>? = null,
    @Expose
    @SerializedName("energyProperties") val sustainabilityProperties: List<Property>? = null,
    @Expose
    @SerializedName("contactData") val contactData: ContactData? = null,
    @Expose
    @SerializedName("photos") val photos: List<String>? = null,
    @Expose
    @SerializedName("mediumLargePhotos") val mediumLargePhotos: List<String>? = null,
    @Expose
    @SerializedName("newBuild") val newBuild: Boolean = false,
    @SerializedName("enabledPriceObserver") val priceObserver: Boolean = false,

    @SerializedName("sentDate") val sentDate: Long = 0,
    @SerializedName("saved") var saved: Boolean = false,
    @SerializedName("hidden") var hidden: Boolean = false,
    @SerializedName("seen") var seen: Boolean = false,
    @SerializedName("clusterCount") val clusterCount: Int = 0,
    @SerializedName("formattedExtraInfo") val formattedExtraInfo: String? = null,
    @SerializedName("inactive") var inactive: Boolean = false,
    @SerializedName("isFactoring") val factoring: Boolean = false,
    @Expose
    @SerializedName("agenciesNotAccepted") var agenciesNotAccepted: Boolean = false,
    @Expose
    @SerializedName("agenciesAccepted") val agenciesAccepted: Boolean = false,
    @SerializedName("referenceNumber") val referenceNumber: String? = null,
    @SerializedName("isOutdated") val isOutdated: Boolean = false,
    @SerializedName("comment") var comment: String? = null,
    @SerializedName("agentEmailNotPublic") val agentEmailNotPublic: Boolean? = null,
    @SerializedName("videoUrl") val videoUrl: String? = null,
    @SerializedName("virtualWalkUrl") val virtualWalkUrl: String? = null,
    @SerializedName("hasCredit") val isCredited: Boolean = false,

    @SerializedName("isPropertyEnergySaving") val isEnergyEfficient: Boolean? = null,
    @Transient val sentDay: Long = 0,
    @SerializedName("projectId") val projectId: String? = null,
    val isSelected: Boolean = false,
    var isPriceChanged: Boolean = false,
    @SerializedName("listingOwnerType") private val listingOwnerType: String? = null
) : Parcelable {
    // True only when photos is non-null and has at least one entry. mediumLargePhotos is not
    // consulted, so an ad with only medium-large photos returns false.
    fun hasPhoto() : Boolean
    {
        return !photos.isNullOrEmpty()
    }

    // Exact, case-sensitive match on the raw private string. null, unknown values and other
    // casings such as "private" all fall through to RESIDENTAL, so callers always get a non-null
    // type.
    fun getListingOwnerType(): ListingOwnerType {
        return when (listingOwnerType) {
            "PRIVATE" -> ListingOwnerType.PRIVATE
            "OFFICE" -> ListingOwnerType.OFFICE
            "RESIDENTAL" -> ListingOwnerType.RESIDENTAL
            else -> ListingOwnerType.RESIDENTAL
        }
    }

    // Each write here pairs with the read at the same position in createFromParcel. Parcel data
    // carries no field names, so a mismatch silently shifts every later value.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(recommendationId)
        parcel.writeInt(statusId)
        parcel.writeString(addressTitle)
        parcel.writeString(price)
        parcel.writeString(listingType)
        parcel.writeString(listingData)
        // Presence flag for a nullable Long: null writes just 0, while 1500000 writes 1 and then
        // the long. The reader checks the flag before deciding whether a long follows.
        if (priceHuf == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(priceHuf)
        }
        parcel.writeInt(areaSizeSqm)
        parcel.writeInt(propertyTypeId)
        parcel.writeString(propertyTypeFormatted)
        parcel.writeString(city)
        parcel.writeInt(listingTypeId)
        parcel.writeString(listingAndPropertyType)
        parcel.writeString(lotSize)
        parcel.writeString(areaSize)
        parcel.writeString(roomCount)
        parcel.writeString(description)
        parcel.writeString(label)
        // writeParcelable records a null marker when location is null, so readParcelable restores
        // null without a separate flag.
        parcel.writeParcelable(location, flags)
        // A list is written as a presence flag, then its size, then each element. A null list
        // writes only 0, while an empty list writes 1 and then 0, so null and empty stay distinct
        // after the round trip.
        if (properties == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(properties.size)
            for (parcelable in properties) {
                parcel.writeParcelable(parcelable, flags)
            }
        }
        if (sustainabilityProperties == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(sustainabilityProperties.size)
            for (parcelable in sustainabilityProperties) {
                parcel.writeParcelable(parcelable, flags)
            }
        }
        parcel.writeParcelable(contactData, flags)
        // writeStringList encodes null as a length of -1, and createStringArrayList turns that
        // back into null, so no extra flag is needed here.
        parcel.writeStringList(photos)
        parcel.writeStringList(mediumLargePhotos)
        // Plain booleans are written as 1 or 0 and read back as "not equal to 0".
        parcel.writeInt(if (newBuild) 1 else 0)
        parcel.writeInt(if (priceObserver) 1 else 0)
        parcel.writeLong(sentDate)
        parcel.writeInt(if (saved) 1 else 0)
        parcel.writeInt(if (hidden) 1 else 0)
        parcel.writeInt(if (seen) 1 else 0)
        parcel.writeInt(clusterCount)
        parcel.writeString(formattedExtraInfo)
        parcel.writeInt(if (inactive) 1 else 0)
        parcel.writeInt(if (factoring) 1 else 0)
        parcel.writeInt(if (agenciesNotAccepted) 1 else 0)
        parcel.writeInt(if (agenciesAccepted) 1 else 0)
        parcel.writeString(referenceNumber)
        parcel.writeInt(if (isOutdated) 1 else 0)
        parcel.writeString(comment)
        // A nullable Boolean needs two ints to keep three states. null writes 0, false writes 1
        // then 0, and true writes 1 then 1.
        if (agentEmailNotPublic == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (agentEmailNotPublic) 1 else 0)
        }
        parcel.writeString(videoUrl)
        parcel.writeString(virtualWalkUrl)
        parcel.writeInt(if (isCredited) 1 else 0)
        if (isEnergyEfficient == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isEnergyEfficient) 1 else 0)
        }
        // sentDay is parceled even though Gson skips it, so a value set in code survives being
        // parceled.
        parcel.writeLong(sentDay)
        parcel.writeString(projectId)
        parcel.writeInt(if (isSelected) 1 else 0)
        parcel.writeInt(if (isPriceChanged) 1 else 0)
        // The raw owner string is written rather than the enum, so getListingOwnerType keeps its
        // fallback behavior after a round trip.
        parcel.writeString(listingOwnerType)
    }

    // 0 declares that the parcel holds no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Rebuilds an AdModel by reading values in the same order writeToParcel wrote them. It is
    // exposed through CREATOR in the companion object.
    class Creator : Parcelable.Creator<AdModel> {
        override fun createFromParcel(parcel: Parcel): AdModel {
            val id = parcel.readLong()
            val recommendationId = parcel.readString()
            val statusId = parcel.readInt()
            val addressTitle = parcel.readString()
            val price = parcel.readString()
            val listingType = parcel.readString()
            val listingData = parcel.readString()
            // A flag of 0 means null and no long follows. Any other flag means the next long is
            // the value.
            val priceHuf = if (parcel.readInt() == 0) null else parcel.readLong()
            val areaSizeSqm = parcel.readInt()
            val propertyTypeId = parcel.readInt()
            val propertyTypeFormatted = parcel.readString()
            val city = parcel.readString()
            val listingTypeId = parcel.readInt()
            val listingAndPropertyType = parcel.readString()
            val lotSize = parcel.readString()
            val areaSize = parcel.readString()
            val roomCount = parcel.readString()
            val description = parcel.readString()
            val label = parcel.readString()
            // AdModel's class loader is passed so the nested Parcelable classes can be found when
            // the parcel is read.
            val location = parcel.readParcelable<Location>(AdModel::class.java.classLoader)
            // A 0 flag yields null. Otherwise the next int is the element count, and exactly that
            // many Property objects are read.
            val properties: MutableList<Property>? =
                if (parcel.readInt() == 0) null else mutableListOf<Property>().apply {
                    repeat(parcel.readInt()) {
                        add(parcel.readParcelable(AdModel::class.java.classLoader)!!)
                    }
                }
            val sustainabilityProperties: MutableList<Property>? =
                if (parcel.readInt() == 0) null else mutableListOf<Property>().apply {
                    repeat(parcel.readInt()) {
                        add(parcel.readParcelable(AdModel::class.java.classLoader)!!)
                    }
                }
            // Same null-marker handling as location.
            val contactData = parcel.readParcelable<ContactData>(AdModel::class.java.classLoader)
            // Returns null when the writer stored a null list, otherwise a new ArrayList with the
            // strings.
            val photos = parcel.createStringArrayList()
            val mediumLargePhotos = parcel.createStringArrayList()
            val newBuild = parcel.readInt() != 0
            val priceObserver = parcel.readInt() != 0
            val sentDate = parcel.readLong()
            val saved = parcel.readInt() != 0
            val hidden = parcel.readInt() != 0
            val seen = parcel.readInt() != 0
            val clusterCount = parcel.readInt()
            val formattedExtraInfo = parcel.readString()
            val inactive = parcel.readInt() != 0
            val factoring = parcel.readInt() != 0
            val agenciesNotAccepted = parcel.readInt() != 0
            val agenciesAccepted = parcel.readInt() != 0
            val referenceNumber = parcel.readString()
            val isOutdated = parcel.readInt() != 0
            val comment = parcel.readString()
            // Reads the presence flag first. Only a 1 means a second int follows holding the
            // value.
            val agentEmailNotPublic = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val videoUrl = parcel.readString()
            val virtualWalkUrl = parcel.readString()
            val isCredited = parcel.readInt() != 0
            // Same three-state decoding as agentEmailNotPublic.
            val isEnergyEfficient = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val sentDay = parcel.readLong()
            val projectId = parcel.readString()
            val isSelected = parcel.readInt() != 0
            val isPriceChanged = parcel.readInt() != 0
            val listingOwnerType = parcel.readString()
            // The arguments are positional and must follow the constructor's parameter order.
            // Neighbors of the same type, such as the many Strings or Ints, would still compile if
            // swapped but would land in the wrong fields.
            return AdModel(
                id,
                recommendationId,
                statusId,
                addressTitle,
                price,
                listingType,
                listingData,
                priceHuf,
                areaSizeSqm,
                propertyTypeId,
                propertyTypeFormatted,
                city,
                listingTypeId,
                listingAndPropertyType,
                lotSize,
                areaSize,
                roomCount,
                description,
                label,
                location,
                properties,
                sustainabilityProperties,
                contactData,
                photos,
                mediumLargePhotos,
                newBuild,
                priceObserver,
                sentDate,
                saved,
                hidden,
                seen,
                clusterCount,
                formattedExtraInfo,
                inactive,
                factoring,
                agenciesNotAccepted,
                agenciesAccepted,
                referenceNumber,
                isOutdated,
                comment,
                agentEmailNotPublic,
                videoUrl,
                virtualWalkUrl,
                isCredited,
                isEnergyEfficient,
                sentDay,
                projectId,
                isSelected,
                isPriceChanged,
                listingOwnerType
            )
        }

        /**
         * Used by Parcel when reading typed arrays of AdModel; the slots start as null.
         */
        override fun newArray(size: Int): Array<AdModel?> {
            return arrayOfNulls(size)
        }
    }

    // Parcel looks for a static field named CREATOR. @JvmField makes CREATOR a public static field
    // on AdModel rather than a getter on the companion, so it can be found there.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdModel> = Creator()
    }
}
