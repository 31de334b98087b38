package com.ixvatia.chat.ui.chat.v1.capability

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import com.ixvatia.model.chat.CapabilitySimplify
import com.ixvatia.router.chat.ChatRouter
import eventbus.EventTracker
import java.io.File

/**
 * The camera page of the photo capabilities: takes a photo and returns its file uri. Opened through
 * ChatRouter.listenCameraPage it answers on "chat_capability_camera_rn_result" (cameraType = the
 * capability id, its type and the uri); opened for a result it returns the uri as the result's data.
 */
class CameraCropActivity : ComponentActivity() {

    private val takePicture = registerForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap ->
        val capabilityId = intent.getStringExtra(ChatRouter.KEY_CAPABILITY_ID)
        val uri = bitmap?.let { save(it) }
        if (capabilityId == null) {
            if (uri == null) setResult(Activity.RESULT_CANCELED) else setResult(Activity.RESULT_OK, Intent().setData(uri))
        } else if (uri == null) {
            EventTracker.get(RESULT_KEY).post(mapOf("initiativeExit" to true))
        } else {
            val capability = intent.getParcelableArrayListExtra<CapabilitySimplify>(ChatRouter.KEY_CAPABILITIES)
                ?.firstOrNull { it.key == capabilityId }?.capability
            EventTracker.get(RESULT_KEY).post(mapOf("cameraType" to capabilityId, "capability" to capability?.name, "uri" to uri.toString()))
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) takePicture.launch(null)
    }

    private fun save(bitmap: Bitmap): Uri {
        val file = File(cacheDir, "camera_${System.currentTimeMillis()}.jpg")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return Uri.fromFile(file)
    }

    companion object {
        private const val RESULT_KEY = "chat_capability_camera_rn_result"
    }
}
