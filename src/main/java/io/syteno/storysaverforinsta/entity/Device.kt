/*
 * Holds a device's Android versions, display density and resolution, hardware identifiers, CPU,
 * app and browser versions as plain strings.
 */
package io.syteno.storysaverforinsta.entity

data class Device(
	val deviceAndroidVersion: String,
	val deviceAndroidRelease: String,
	val dpi: String,
	val displayResolution: String,
	val deviceManufacturer: String,
	val deviceModel: String,
	val device: String,
	val cpu: String,
	val igVersion: String,
	val osBuildNumber: String,
	val webKitVersion: String,
	val chromeVersion: String,

	)
