/*
 * Robolectric tests that drive the beauty_cam plugin through AppRun the way the Dart side would.
 * They create the imageFilterView or beauty_cam platform views, call imageFilterViewChannel
 * methods, and check three things: what the view shows, what the media provider's gallery holds
 * and how the shadow camera is used. Each test opens a fresh AppRun and closes its activities
 * afterwards. Photos are 8x8 solid-colour PNGs in a temporary folder, so one pixel identifies
 * them.
 */
package com.example.beauty_cam

import android.content.ContentUris
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.hardware.Camera
import android.provider.MediaStore
import android.view.SurfaceView
import android.view.ViewGroup
import android.widget.ImageView
import com.dalterio.savegallery.saver_gallery.exist
import com.selvebex.mirror.start.AppRun
import io.flutter.embedding.engine.DartSide
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowSurfaceView

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BeautyCamTest {
    @get:Rule
    val tmp = TemporaryFolder()
    private lateinit var run: AppRun
    private val app get() = RuntimeEnvironment.getApplication()
    private val grey = Color.rgb(100, 100, 100)

    @Before
    fun open() {
        run = AppRun().open()
    }

    @After
    fun close() = run.close()

    /**
     * A single colour fills the bitmap, so the centre pixel (4, 4) read by shown and
     * galleryPictures identifies the image.
     */
    private fun bitmap(colour: Int = grey): Bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(colour) }

    /** Writes an 8x8 PNG of [colour]; gives its path. */
    private fun photo(colour: Int = grey): String {
        val file = tmp.newFile()
        file.outputStream().use { bitmap(colour).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.path
    }

    /**
     * Gives the value the plugin answered: true for a readable photo, false otherwise.
     */
    private fun loadPhoto(path: String) = run.step("call imageFilterViewChannel loadPhoto {\"filePath\":\"$path\"}")!!.value

    /** Creates the photo filter view and loads an 8x8 grey PNG into it; gives the view's ImageView. */
    private fun filterViewWithPhoto(): ImageView {
        run.step("view imageFilterView 1")
        assertEquals(true, loadPhoto(photo()))
        val content = run.top.findViewById<ViewGroup>(android.R.id.content)
        // Takes the content view's last child as the filter view's ImageView; the cast fails if
        // that child is something else.
        return content.getChildAt(content.childCount - 1) as ImageView
    }

    private fun shown(view: ImageView) = (view.drawable as BitmapDrawable).bitmap.getPixel(4, 4)

    /** The gallery's (Robolectric's media provider) JPEGs in Pictures, oldest first: (display name, centre pixel). */
    private fun galleryPictures(): List<Pair<String, Int>> {
        val images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // Counts only finished rows (is_pending = 0) under Pictures, ordered by _id so the
        // earliest insert comes first; each image is decoded to read its centre pixel.
        return app.contentResolver.query(images, null, "relative_path LIKE 'Pictures%' AND is_pending = 0", null, "_id")!!.use {
            generateSequence { if (it.moveToNext()) it else null }.map { row ->
                val uri = ContentUris.withAppendedId(images, row.getLong(row.getColumnIndexOrThrow("_id")))
                val image = app.contentResolver.openInputStream(uri)!!.use(BitmapFactory::decodeStream)
                row.getString(row.getColumnIndexOrThrow("_display_name")) to image.getPixel(4, 4)
            }.toList()
        }
    }

    /**
     * Compares only the red channel within 3, to allow for JPEG loss; the test colours are greys,
     * so red stands for every channel.
     */
    private fun assertNear(expected: Int, actual: Int) = assertEquals(Color.red(expected).toFloat(), Color.red(actual).toFloat(), 3f)

    @Test
    fun loadPhotoShowsThePhoto() {
        assertEquals(grey, shown(filterViewWithPhoto()))
    }

    @Test
    fun configPhotoFilterShowsTheFilteredPhoto() {
        val view = filterViewWithPhoto()
        val answer = run.step("call imageFilterViewChannel configPhotoFilter {\"filter\":\"@adjust brightness 0.2\"}")!!
        assertEquals(true, answer.value)
        // Brightness 0.2 adds 0.2 × 255 = 51 to each channel, so grey 100 becomes 151.
        assertEquals(Color.rgb(151, 151, 151), shown(view))
    }

    @Test
    fun savePhotoToGallerySavesTheOriginalThenTheFilteredPhoto() {
        filterViewWithPhoto()
        // The first save comes before any filter, so it stores the unfiltered grey; the next
        // filter drops the "@adjust" prefix and is still expected to give 151.
        val first = run.step("call imageFilterViewChannel savePhotoToGallery")!!
        run.step("call imageFilterViewChannel configPhotoFilter {\"filter\":\"brightness 0.2\"}")
        val second = run.step("call imageFilterViewChannel savePhotoToGallery")!!
        assertEquals(listOf(DartSide.MethodResult.State.SUCCESS, true), listOf(first.state, first.value))
        assertEquals(true, second.value)
        val saved = galleryPictures()
        assertEquals(2, saved.size)
        assertTrue(saved.all { it.first.endsWith(".jpg") })
        assertNear(grey, saved[0].second)
        assertNear(Color.rgb(151, 151, 151), saved[1].second)
    }

    @Test
    fun aNewPhotoDropsThePreviousPhotosFilterSoTheNewPhotoIsSaved() {
        filterViewWithPhoto()
        run.step("call imageFilterViewChannel configPhotoFilter {\"filter\":\"brightness 0.2\"}")
        // Loading a dark photo after setting a filter must clear that filter: the single saved
        // picture stays near 20, not 20 + 51 = 71.
        loadPhoto(photo(Color.rgb(20, 20, 20)))
        run.step("call imageFilterViewChannel savePhotoToGallery")
        assertNear(Color.rgb(20, 20, 20), galleryPictures().single().second)
    }

    @Test
    fun aPhotoThatCannotBeReadAndASaveWithNoPhotoAnswerFalse() {
        run.step("view imageFilterView 1")
        // An empty file cannot be decoded, so loadPhoto answers false and no photo is held; saving
        // then answers false, and nothing reaches the gallery.
        assertEquals(false, loadPhoto(tmp.newFile("empty.png").path))
        assertEquals(false, run.step("call imageFilterViewChannel savePhotoToGallery")!!.value)
        assertEquals(listOf<Any>(), galleryPictures())
    }

    @Test
    fun cameraViewShowsThePreviewAndReleasesTheCameraOnDispose() {
        // Registers camera 0 with ShadowCamera so the preview has a camera to open.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo())
        run.step("view beauty_cam 2")
        val content = run.top.findViewById<ViewGroup>(android.R.id.content)
        val holder = Shadow.extract<ShadowSurfaceView>(content.getChildAt(content.childCount - 1) as SurfaceView).fakeSurfaceHolder
        // The surface change to 720x1280 is expected to start the preview. The holder's single
        // callback is taken to be the preview object, and its private camera field is read by
        // reflection.
        holder.emitSurfaceChanged(0, 720, 1280)
        val preview = holder.callbacks.single()
        val camera = preview.javaClass.getDeclaredField("camera").apply { isAccessible = true }.get(preview) as Camera
        val shadow = Shadow.extract<ShadowCamera>(camera)
        assertTrue(shadow.isPreviewing)
        assertSame(holder, shadow.previewDisplay)
        run.step("dispose 2")
        assertTrue(shadow.isReleased)
    }

    @Test
    fun existAnswersWhetherTheGalleryHoldsTheFile() {
        // exist looks up a name within one album: the same name in another album, or another name
        // in the same album, is not found.
        assertFalse(app.exist("Mirror", "a.jpg"))
        ImageSaver.saveImageToGallery(app, bitmap(), "a.jpg", "Mirror")
        assertTrue(app.exist("Mirror", "a.jpg"))
        assertFalse(app.exist("Mirror", "b.jpg"))
        assertFalse(app.exist("Other", "a.jpg"))
    }
}
