/*
 * Registers one back-facing camera with a flash in Robolectric's camera service, so that code
 * under test finds a camera to query and open. The characteristics object starts empty. Its shadow
 * then receives the facing, hardware level, capability, sensor orientation, flash and a stream
 * configuration map. Only after that is it added to the application's CameraManager under id "0".
 * It must run before the code under test asks the camera service for its cameras.
 */
package com.lanlator.mangoai.page.home

import android.app.Application
import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.params.StreamConfiguration
import android.hardware.camera2.params.StreamConfigurationDuration
import android.hardware.camera2.params.StreamConfigurationMap
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCameraCharacteristics

/** The device's back camera with a flash, as the camera service reports it. */
fun addBackCamera(app: Application) {
    // Created empty; every key is written through the shadow extracted on the next line.
    val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
    val shadow = Shadow.extract<ShadowCameraCharacteristics>(characteristics)
    shadow.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
    shadow.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED)
    shadow.set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, intArrayOf(CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE))
    shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
    shadow.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true)
    // formats as the HAL names them: BLOB (JPEG), IMPLEMENTATION_DEFINED (preview), YCbCr_420_888
    val streams = listOf(176 to 144, 320 to 240, 640 to 480, 1280 to 720, 1920 to 1080)
        .flatMap { (w, h) -> listOf(0x21, 0x22, 0x23).map { StreamConfiguration(it, w, h, false) } }.toTypedArray()
    // One duration per stream, the same value for every stream, in nanoseconds as camera2 measures
    // frame durations.
    val durations = streams.map { StreamConfigurationDuration(it.format, it.width, it.height, 33_333_333L) }.toTypedArray()
    // These empty arrays fill the map's remaining configuration and duration slots.
    val none = arrayOf<StreamConfiguration>()
    val noDurations = arrayOf<StreamConfigurationDuration>()
    shadow.set(
        CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
        StreamConfigurationMap(
            streams, durations, noDurations, none, noDurations, noDurations, none, noDurations, noDurations,
            none, noDurations, noDurations, none, noDurations, noDurations, null, null, true
        )
    )
    shadowOf(app.getSystemService(Context.CAMERA_SERVICE) as CameraManager).addCamera("0", characteristics)
}
