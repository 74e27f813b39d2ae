/*
 * Shows one nail photo from a URL passed in the launching intent, lets the user save it to the
 * shared Pictures folder, and now and then asks for a Play review. onCreate reads the URL first
 * and closes the screen if it is absent; only then does it load the photo, wire the save button
 * and build the storage permission request. The button's listener can only run after onCreate
 * returns, so storagePermissions is assigned before any click uses it. Each opening of the screen
 * also moves a view counter in the injected SharedPreferences, and that counter drives the review
 * prompt.
 */
package com.lantenix.nailsdesigns.details

import com.lantenix.nailsdesigns.BaseActivity
import android.Manifest
import android.content.ContentValues
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast
import androidx.core.content.edit
import androidx.lifecycle.lifecycleScope
import coil.load
import com.google.android.play.core.ktx.launchReview
import com.google.android.play.core.ktx.requestReview
import com.google.android.play.core.review.ReviewManagerFactory
import com.lantenix.nailsdesigns.R
import databinding.NailDetailsBinding
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import javax.inject.Inject
import kotlinx.coroutines.launch
import permissions.dispatcher.ktx.PermissionsRequester
import permissions.dispatcher.ktx.constructPermissionsRequest

class NailDetailsActivity : BaseActivity() {

    private lateinit var binding: NailDetailsBinding
    private lateinit var storagePermissions: PermissionsRequester

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without a "nailPhotoUrl" string extra the activity finishes before any layout is
        // inflated, so binding is never set in that case.
        val photoUrl = intent.extras?.getString("nailPhotoUrl")
            ?: return finish()

        binding = NailDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar.root)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }

        with(binding.nailPhotoView) {
            load(photoUrl)
        }

        with(binding) {
            saveButton.setOnClickListener {
                // Below API 29 (Q), writing to the public Pictures folder needs runtime storage
                // permission. From Q on, saveImage runs directly through MediaStore.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    storagePermissions.launch()
                } else {
                    saveImage()
                }
            }
        }

        // saveImage runs only once both permissions are granted; a denial shows a toast instead.
        storagePermissions = constructPermissionsRequest(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            onPermissionDenied = ::onPermissionDenied,
            requiresPermission = ::saveImage
        )

        checkRatingRequest()
    }

    /**
     * Asks for a review at most three times in total. Views are counted until 30 are stored, and
     * the prompt fires on the next opening. Example: with imagesViewed at 29, this call writes 30;
     * the following opening sees 30, tries the review flow, stores ratingRequestCount + 1 and
     * resets imagesViewed to 0. Once ratingRequestCount reaches 3, nothing more is read or
     * written.
     */
    private fun checkRatingRequest() {
        val ratingRequestCount = sharedPreferences.getInt(RATING_REQUEST_COUNT_PREF_KEY, 0)
        if (ratingRequestCount >= 3) return

        if (sharedPreferences.getInt(IMAGES_VIEWED_PREF_KEY, 0) >= 30) {

            val request = ReviewManagerFactory.create(this)

            lifecycleScope.launch {
                // The review service may be unavailable or fail; the request counts all the same.
                try {
                    val reviewInfo = request.requestReview()
                    request.launchReview(this@NailDetailsActivity, reviewInfo)
                } catch (e: Exception) {
                }

                // count this rating request and restart the viewed images counter
                sharedPreferences.edit {
                    // ratingRequestCount is the value read when the method started, captured by
                    // the coroutine.
                    putInt(RATING_REQUEST_COUNT_PREF_KEY, ratingRequestCount + 1)
                    putInt(IMAGES_VIEWED_PREF_KEY, 0)
                }
            }
        } else {
            sharedPreferences.edit {
                putInt(IMAGES_VIEWED_PREF_KEY, sharedPreferences.getInt(IMAGES_VIEWED_PREF_KEY, 0) + 1)
            }
        }
    }

    private fun onPermissionDenied() {
        Toast.makeText(
            this,
            getString(R.string.download_denied_toast),
            Toast.LENGTH_SHORT
        ).show()
    }

    private fun saveImage() {

        // Coil fills the view asynchronously. A click before the photo has loaded, or any drawable
        // that is not a BitmapDrawable, shows the error toast and saves nothing.
        val bitmap = (binding.nailPhotoView.drawable as? BitmapDrawable)?.bitmap ?: return Toast.makeText(
            this,
            getString(R.string.download_error),
            Toast.LENGTH_SHORT
        ).show()

        // The millisecond timestamp gives two saves made at different moments different names.
        val filename = "Nail_design_${System.currentTimeMillis()}"

        val outputStream: OutputStream?

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val resolver = contentResolver
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, "$filename.jpg")
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                // The relative path puts the new entry under the shared Pictures directory rather
                // than an app folder.
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            }
            val imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            outputStream = resolver.openOutputStream(imageUri!!)
        } else {
            val imagesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString()
            val saveFile = File(imagesDir, "$filename.jpg")
            outputStream = FileOutputStream(saveFile)
        }
        // Writes the bitmap as JPEG at the highest quality setting into the MediaStore entry or
        // the file opened above.
        outputStream?.let { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        outputStream?.close()

        Toast.makeText(
            this,
            getString(R.string.download_finished),
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * The toolbar's up arrow behaves the same as the back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    companion object {
        /**
         * Both keys are read and written only by checkRatingRequest.
         */
        private const val RATING_REQUEST_COUNT_PREF_KEY = "ratingRequestCount"
        private const val IMAGES_VIEWED_PREF_KEY = "imagesViewed"
    }
}
