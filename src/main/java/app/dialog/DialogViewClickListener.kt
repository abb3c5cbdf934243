/*
 * Handles clicks on dialog and list views, choosing the action by kind. Its main use is the
 * new-folder dialog. Kind 0 closes it. Kind 1 checks the typed name, then tries several ways of
 * creating the folder and hands the path to FolderNameDialog.submitPath, either directly or
 * through a DialogResultCallback once access is granted. Kind 2 closes an InputDialog, kinds 3 and
 * 4 pass the click to other classes, and any other kind opens an album through the adapter's
 * listener.
 */
package app.dialog

import adapters.AlbumsAdapter
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.alrivan.R
import com.inmobi.media.j7_2
import com.inmobi.media.v7
import databinding.DialogCreateNewFolderBinding
import extensions.isRestrictedSafPath
import extensions.isNeedRootAccess
import extensions.isOTGPath
import extensions.createDocumentDirectory
import helpers.isOtgAccess
import keyboard.hideKeyboard
import app.media.dao.AlbumModel
import paths.getFilenameFromPath
import paths.getParentPath
import paths.isValidName
import views.hide
import views.show
import java.io.File

/**
 * kind picks the branch and the types that owner and reference are cast to. A mismatched pair
 * throws ClassCastException. Any id outside 0 to 4 takes the album branch.
 */
class DialogViewClickListener(
    val kind: Int,
    val owner: Any,
    val reference: Any
) : View.OnClickListener {

    /**
     * Lets FolderNameDialog build the create-folder listener with kind 1 without passing the
     * number.
     */
    constructor(binding: DialogCreateNewFolderBinding, owner: FolderNameDialog) : this(1, owner, binding)

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val dialogOwner = owner as FolderNameDialog
                val dialog = reference as AlertDialog
                // Closes without creating anything or calling onSelected.
                dialogOwner.activity.hideKeyboard()
                dialog.dismiss()
            }

            1 -> {
                val binding = reference as DialogCreateNewFolderBinding
                val dialogOwner = owner as FolderNameDialog
                val folderName = helpers.TextHelpers.trimmedText(binding.folderName)
                val folderLength = folderName.length
                val error = binding.txtError
                val activity = dialogOwner.activity
                // The checks run in order, and each failure returns with the dialog still open. An
                // empty name shows the inline error, an invalid name only shows a toast, and an
                // existing name shows the inline error.
                if (folderLength == 0) {
                    error.show()
                    error.text = activity.getString(R.string.folder_empty)
                    return
                }

                if (!folderName.isValidName()) {
                    val err = activity.getString(R.string.folder_name_error)
                    helpers.AppHelpers.showToast(activity, Toast.LENGTH_SHORT, err)
                    return
                }

                if (File(dialogOwner.folderPath, folderName).exists()) {
                    error.show()
                    error.text = activity.getString(R.string.toast_already_exist)
                    return
                }

                // The inline error is hidden only once every check passes.
                error.hide()
                // For example, folderPath /storage/emulated/0/DCIM and name Trips give
                // /storage/emulated/0/DCIM/Trips.
                val currentFolderPath = "${dialogOwner.folderPath}/$folderName"
                val dialog = dialogOwner.dialog
                try {
                    // Order matters. A restricted path is submitted once its document folder is
                    // created, and root-access paths are delegated. mkdirs creates directories as a side
                    // effect, so it must stay after those checks. OTG is tried only when mkdirs
                    // fails.
                    when {
                        // If the path is restricted but the document folder cannot be created,
                        // this branch is skipped and the later checks are tried.
                        activity.isRestrictedSafPath(currentFolderPath) && activity.createDocumentDirectory(
                            currentFolderPath
                        ) -> {
                            dialogOwner.submitPath(dialog, currentFolderPath)
                        }

                        activity.isNeedRootAccess(currentFolderPath) -> {
                            // The callback is built with the path before the dialog, so on a grant
                            // it creates the document folder before submitting.
                            activity.getDirectAccessToFile(
                                currentFolderPath, DialogResultCallback(
                                    dialogOwner, currentFolderPath, dialog
                                )
                            )
                        }

                        File(currentFolderPath).mkdirs() -> {
                            dialogOwner.submitPath(dialog, currentFolderPath)
                        }

                        isOtgAccess() && activity.isOTGPath(
                            currentFolderPath.getParentPath()
                        ) -> {
                            // Here the dialog comes before the path, so on a grant the path is
                            // submitted without creating anything first.
                            activity.useOTGPath(
                                currentFolderPath, DialogResultCallback(
                                    dialogOwner, dialog, currentFolderPath
                                )
                            )
                        }

                        else -> {
                            val err = activity.getString(
                                R.string.folder_not_exist_error,
                                currentFolderPath.getFilenameFromPath()
                            )
                            helpers.AppHelpers.showToast(activity, Toast.LENGTH_SHORT, err)
                        }
                    }
                } catch (exception: Exception) {
                    // Any exception from the checks or creation steps ends as an error toast, and
                    // the dialog is not dismissed here.
                    helpers.AppHelpers.showErrorToast(activity, exception)
                }
            }

            2 -> {
                val dialogOwner = owner as InputDialog
                val dialog = reference as AlertDialog
                dialogOwner.activity.hideKeyboard()
                dialog.dismiss()
            }

            3 -> {
                val dialogOwner = owner as v7
                val dialog = reference as j7_2
                v7.a(dialogOwner, dialog, v)
            }

            4 -> {
                val nativeAd = owner as com.ironsource.sdk.nativeAd.f_2
                val instance = reference as com.ironsource.sdk.nativeAd.f_2.b
                // The listener is called only when the owner's field i is set; otherwise the click
                // does nothing.
                val adListener = nativeAd.i
                if (adListener != null) {
                    adListener.a(instance)
                }
            }

            else -> {
                val owner = owner as AlbumsAdapter
                val album = reference as AlbumModel
                owner.listener.onAlbumClick(album)
            }
        }
    }
}
