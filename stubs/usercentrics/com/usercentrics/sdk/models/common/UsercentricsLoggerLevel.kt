// Stand-in for the Usercentrics consent SDK (not served): the logger level of UsercentricsOptions.
package com.usercentrics.sdk.models.common

enum class UsercentricsLoggerLevel { DEBUG }
