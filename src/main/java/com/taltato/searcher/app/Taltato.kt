/*
 * Application subclass that sets up process-wide services when the app process starts: it starts
 * Koin with its modules, initializes Usercentrics, registers activity callbacks and notification
 * channels, applies the saved theme and installs a cached Coil image loader. It also observes the
 * process lifecycle and keeps ForegroundObject.foreground matching whether any activity is
 * visible. The order in onCreate matters, because appContext is assigned before the Coil setup
 * reads it.
 */
package com.taltato.searcher.app

import android.app.Application
import android.content.Context
import android.os.Build

import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import coil.Coil
import coil.ImageLoader
import coil.disk.DiskCache
import coil.request.CachePolicy

import com.taltato.searcher.base.getGeneralNotificationChannel
import com.taltato.searcher.features.adDetail.pushEvent.PriceObserverEvent
import com.taltato.searcher.features.adObservers.pushEvent.AdObserverEvent
import com.taltato.searcher.features.chat.pushevent.ChatMessageEvent
import com.taltato.searcher.notification.NotificationChannelRegistration
import com.taltato.searcher.settings.SettingsManager
import com.usercentrics.sdk.Usercentrics
import com.usercentrics.sdk.UsercentricsOptions
import com.usercentrics.sdk.models.common.UsercentricsLoggerLevel

import kotlin.io.resolve

import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level

class Taltato : Application(), LifecycleObserver {

  companion object {
    /**
     * Assigned in onCreate; being lateinit, reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appContext: Context
  }


  /**
   * ProcessLifecycleOwner sends ON_STOP only after the last activity stops (slightly delayed), so
   * the flag tracks the whole app, not single activities.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  internal fun onAppBackgrounded() {
    ForegroundObject.foreground = false
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  internal fun onAppForegrounded() {
    ForegroundObject.foreground = true
  }

  override fun onCreate() {
    super.onCreate()

    // Without this registration the annotated ON_START and ON_STOP handlers would never be called.
    ProcessLifecycleOwner.get().lifecycle.addObserver(this)

    // Koin is started before the later setup steps run.
    startKoin {
      androidLogger(Level.DEBUG)
      androidContext(this@Taltato)

      modules(
        listOf(
          dataSourceModule,
          repositoryModule,
          useCaseModule,
          viewModelModule,
          retrofitModule,
          apiModule,
          trackingModule,
          databaseModule,
          processorModule,
          managerModule
        )
      )
    }

    // MARK: Usercentrics
    val options = UsercentricsOptions(
      settingsId = "YOUR_USERCENTRICS_SETTINGS_ID",
      loggerLevel = UsercentricsLoggerLevel.DEBUG,
    )
    Usercentrics.initialize(this, options)

    registerActivityLifecycleCallbacks(com.taltato.searcher.util.injection.ActivityLifecycleCallbacks())

    registerChannels(this)

    appContext = this

    // themeMode is read on the next line only after init has run.
    SettingsManager.init()

    AppCompatDelegate.setDefaultNightMode(SettingsManager.themeMode)

    // Image loads check the memory cache first, then the image_cache folder under cacheDir, and
    // only then the network.
    Coil.setImageLoader(
      ImageLoader.Builder(appContext)
        .diskCache {
          DiskCache.Builder()
            .directory(appContext.cacheDir.resolve("image_cache"))
            .build()
        }
        .networkCachePolicy(CachePolicy.ENABLED)
        .diskCachePolicy(CachePolicy.ENABLED)
        .memoryCachePolicy(CachePolicy.ENABLED)
        .build()
    )
  }


  private fun registerChannels(context: Context) {
    // Notification channels exist only from API 26 (O), so older devices skip registration
    // entirely.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationChannelRegistration(context)
        .addChannel(getGeneralNotificationChannel(context))
        .addChannel(PriceObserverEvent().getNotificationChannel(context))
        .addChannel(AdObserverEvent().getNotificationChannel(context))
        .addChannel(ChatMessageEvent().getNotificationChannel(context))
        .register()
    }
  }
}
