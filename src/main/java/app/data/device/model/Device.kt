/*
 * Plain value type with twelve required String fields and no defaults. Every field must be
 * supplied at construction, and equality compares all twelve.
 */
package app.data.device.model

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
    val chromeVersion: String
)
