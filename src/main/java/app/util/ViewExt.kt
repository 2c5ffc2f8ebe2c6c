package app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.Uri
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.common.GridSpacingDecoration
import com.google.android.material.snackbar.Snackbar
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import java.util.Locale

/** The screen size, measured once by the first player cell that needs it; -1 until then. */
object ScreenSize {
    var width = -1
    var height = -1
}

fun dpToPx(dp: Int): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), Resources.getSystem().displayMetrics).toInt()

fun ViewGroup.inflate(layoutRes: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)

fun hasPermission(context: Context, permission: String) =
    ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

fun requestPermissions(activity: Activity, permissions: Array<String>, requestCode: Int) =
    ActivityCompat.requestPermissions(activity, permissions, requestCode)

/** Sends a saved file to another app through the share chooser. */
fun shareMedia(context: Context, type: String, uri: Uri) {
    val intent = Intent(Intent.ACTION_SEND).setType(type).putExtra(Intent.EXTRA_STREAM, uri)
    context.startActivity(Intent.createChooser(intent, null))
}

fun Context.currentLocale(): Locale = resources.configuration.locales[0]

fun Snackbar.setBackgroundColorRes(colorRes: Int) = setBackgroundTint(ContextCompat.getColor(context, colorRes))

fun Snackbar.setTextColorRes(colorRes: Int) = setTextColor(ContextCompat.getColor(context, colorRes))

/** Spaces the cells of a grid by the given dimension. */
fun RecyclerView.applyItemSpacing(dimenRes: Int) =
    addItemDecoration(GridSpacingDecoration(resources.getDimensionPixelSize(dimenRes)))

/** Loads an image url into the view, showing the placeholder until it is there or fails. */
fun ImageView.loadImage(url: String, placeholderRes: Int, configure: (RequestCreator) -> Unit) {
    Picasso.get().load(url.ifEmpty { null }).placeholder(placeholderRes).error(placeholderRes)
        .also(configure).into(this)
}
