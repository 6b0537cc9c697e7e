/*
 * Holds one partner profile and lets Android pass it between components by flattening it into a
 * Parcel and rebuilding it from one. writeToParcel writes the fields in a fixed order, and
 * CREATOR.createFromParcel reads them back in exactly that order, so adding, removing or moving a
 * field means changing both methods the same way. Plain strings and string lists rely on Parcel's
 * own null handling. The property list, the nullable Int and the two lists of maps are each
 * written as a 0/1 presence flag, followed by a count and the items only when present.
 */
package com.taltato.searcher.features.partner.service.dto

import android.os.Parcel
import android.os.Parcelable
import com.taltato.searcher.data.adData.Property
import java.util.ArrayList
import java.util.LinkedHashMap

data class PartnerModel
(
	val name              : String,
	val status            : PartnerStatus = PartnerStatus.VERIFIED,
	val bpId              : Long,

	val photo             : String? = null,
	val qualifications    : ArrayList<String>? = null,

	val realEstateAgencyLogoUrl : String? = null,
	val realEstateAgencyName    : String? = null,

	val fieldsOfActivity  : ArrayList<String>? = null,
	val locationIds       : List<String>? = null,

	val properties        : ArrayList<Property>? = null,

	val information       : String? = null,
	val fieldsOfSupport   : ArrayList<String>? = null,
	val phoneNumbers      : ArrayList<String>? = null,

	val shareUrlPart      : String? = null,
	val commissionMin	  : String? = "",
	val commissionMax	  : String? = "",


	val yearsSinceRegistration : Int? = null,
	val listingTypes           : ArrayList<Map<String, String>>? = null,
	val propertyTypes          : ArrayList<Map<String, String>>? = null,
	val officeWebPage          : String? = null
)
: Parcelable
{
	override fun describeContents() : Int
	{
		// Zero says the flattened form carries no special objects such as file descriptors.
		return 0
	}

	override fun writeToParcel(
		parcel : Parcel,
		flags  : Int

	)
	{
		parcel.writeString(name)
		// The status goes out as its enum constant name, and createFromParcel turns it back with
		// valueOf.
		parcel.writeString(status.name)
		parcel.writeLong(bpId)

		parcel.writeString(photo)
		parcel.writeStringList(qualifications)
		parcel.writeString(realEstateAgencyLogoUrl)
		parcel.writeString(realEstateAgencyName)
		parcel.writeStringList(fieldsOfActivity)
		parcel.writeStringList(locationIds)

		// Writes a presence flag, then the count, then each Property's own parcel form, so null
		// and empty stay distinct. Two properties give 1, 2, then the two bodies; null gives only
		// 0; an empty list gives 1, 0.
		if (properties == null)
		{
			parcel.writeInt(0)
		}
		else
		{
			parcel.writeInt(1)
			parcel.writeInt(properties.size)

			for (property in properties)
			{
				property.writeToParcel(parcel, flags)
			}
		}

		parcel.writeString(information)
		parcel.writeStringList(fieldsOfSupport)
		parcel.writeStringList(phoneNumbers)

		parcel.writeString(shareUrlPart)
		parcel.writeString(commissionMin)
		parcel.writeString(commissionMax)

		// An Int cannot carry null in a Parcel, so a flag comes first and the number follows only
		// when it is present.
		if (yearsSinceRegistration == null)
		{
			parcel.writeInt(0)
		}
		else
		{
			parcel.writeInt(1)
			parcel.writeInt(yearsSinceRegistration)
		}

		if (listingTypes == null)
		{
			parcel.writeInt(0)
		}
		else
		{
			parcel.writeInt(1)
			parcel.writeInt(listingTypes.size)

			for (map in listingTypes)
			{
				// Each map is written as its entry count followed by alternating keys and values
				// in iteration order. For example, [{"a":"b"}] becomes 1, 1, 1, "a", "b".
				parcel.writeInt(map.size)
				for ((key, value) in map)
				{
					parcel.writeString(key)
					parcel.writeString(value)
				}
			}
		}

		if (propertyTypes == null)
		{
			parcel.writeInt(0)
		}
		else
		{
			parcel.writeInt(1)
			parcel.writeInt(propertyTypes.size)

			for (map in propertyTypes)
			{
				parcel.writeInt(map.size)
				for ((key, value) in map)
				{
					parcel.writeString(key)
					parcel.writeString(value)
				}
			}
		}

		parcel.writeString(officeWebPage)
	}

	companion object CREATOR : Parcelable.Creator<PartnerModel>
	{
		override fun createFromParcel(parcel : Parcel) : PartnerModel
		{
			val properties : ArrayList<Property>?

			val name                       = parcel.readString()!!
			// The !! throws if the name string is null, and valueOf throws if the name matches no
			// PartnerStatus constant.
			val partnerStatus              = PartnerStatus.valueOf(parcel.readString()!!)
			val bpId                       = parcel.readLong()
			val photo                      = parcel.readString()
			val qualifications             = parcel.createStringArrayList()
			val realEstateAgencyLogoUrl    = parcel.readString()
			val realEstateAgencyName       = parcel.readString()
			val fieldsOfActivity           = parcel.createStringArrayList()
			val locationIds                = parcel.createStringArrayList()

			// Reads the presence flag written before the properties; a nonzero value means a count
			// and that many Property bodies follow.
			val hasProperties = parcel.readInt() != 0

			if (!hasProperties)
			{
				properties = null
			}
			else
			{
				val propertiesSize = parcel.readInt()
				// The list is created with the count as its capacity, so adding the items does not
				// grow it.
				properties = ArrayList(propertiesSize)

				for (i in 0 until propertiesSize)
				{
					properties.add(Property.CREATOR.createFromParcel(parcel))
				}
			}

			val information      = parcel.readString()
			val fieldsOfSupport  = parcel.createStringArrayList()
			val phoneNumbers     = parcel.createStringArrayList()

			val shareUrlPart     = parcel.readString()
			val commissionMin    = parcel.readString()
			val commissionMax    = parcel.readString()

			// Mirrors the flag written for yearsSinceRegistration: the number is read only when
			// the flag is nonzero.
			val nonNullYears = parcel.readInt() != 0

			val yearsSinceRegistration = if (!nonNullYears)
			{
				null
			}
			else
			{
				parcel.readInt()
			}

			val listingTypes   : ArrayList<Map<String, String>>?
			val propertyTypes  : ArrayList<Map<String, String>>?

			val nonNullListingTypes = parcel.readInt() != 0
			listingTypes = if (!nonNullListingTypes)
			{
				null
			}
			else
			{
				val listingTypeSize = parcel.readInt()
				ArrayList<Map<String, String>>(listingTypeSize).apply {
					for (i in 0 until listingTypeSize) {
						val mapSize = parcel.readInt()
						// LinkedHashMap keeps the entries in the order they were written. The keys
						// and values came from a Map<String, String>, so they are non-null and the
						// !! checks hold.
						add(LinkedHashMap<String, String>(mapSize).apply {
							for (i in 0 until mapSize)
							{
								val key: String = parcel.readString()!!
								val value: String = parcel.readString()!!
								this[key] = value
							}
						})
					}
				}
			}

			val nonNullPropertyTypes = parcel.readInt() != 0
			// Read in the same layout as listingTypes. It must come after listingTypes and before
			// officeWebPage, which is the order they were written.
			propertyTypes = if (!nonNullPropertyTypes)
			{
				null
			}
			else
			{
				val propertyTypeSize = parcel.readInt()
				ArrayList<Map<String, String>>(propertyTypeSize).apply {

					for (i in 0 until propertyTypeSize) {
						val mapSize = parcel.readInt()
						add(LinkedHashMap<String, String>(mapSize).apply {

							for (i in 0 until mapSize)
							{
								val key: String = parcel.readString()!!
								val value: String = parcel.readString()!!
								this[key] = value
							}
						})
					}
				}
			}

			val officeWebPage = parcel.readString()

			return PartnerModel(
					name                    = name,
					status                  = partnerStatus,
					bpId                    = bpId,

					photo                   = photo,
					qualifications          = qualifications,

					realEstateAgencyLogoUrl = realEstateAgencyLogoUrl,
					realEstateAgencyName    = realEstateAgencyName,

					fieldsOfActivity        = fieldsOfActivity,
					locationIds             = locationIds,

					properties              = properties,

					information             = information,
					fieldsOfSupport         = fieldsOfSupport,
					phoneNumbers            = phoneNumbers,

					shareUrlPart            = shareUrlPart,
					commissionMin           = commissionMin,
					commissionMax           = commissionMax,

					yearsSinceRegistration  = yearsSinceRegistration,
					listingTypes            = listingTypes,
					propertyTypes           = propertyTypes,
					officeWebPage           = officeWebPage
				)
		}

		/**
		 * Used when an array of PartnerModel is read from a Parcel; the slots start as null and
		 * are filled by the caller.
		 */
		override fun newArray(size : Int) : Array<PartnerModel?>
		{
			return arrayOfNulls(size)
		}
	}
}
