package app.core

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import com.lanrevan.clonex.databinding.DialogUpdateAppMobileBinding

/** The phone's update dialog (dialog_update_app_mobile): installed and new version, release notes. */
class UpdateDialogPhone(context: Context, release: SessionInfo) : Dialog(context) {
    val binding: DialogUpdateAppMobileBinding = DialogUpdateAppMobileBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        binding.tvUpdateCurrentVersion.text = INSTALLED_VERSION
        binding.tvUpdateNewVersion.text = release.versionName
        binding.tvUpdateReleaseNotes.text = release.notes
    }

    companion object {
        const val INSTALLED_VERSION = "5.6.5"
    }
}
