package app.core

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import com.lanrevan.clonex.databinding.DialogUpdateAppTvBinding

/** The TV's update dialog (dialog_update_app_tv): installed and new version, release notes. */
class UpdateDialogTv(context: Context, release: SessionInfo) : Dialog(context) {
    val binding: DialogUpdateAppTvBinding = DialogUpdateAppTvBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        binding.tvUpdateCurrentVersion.text = UpdateDialogPhone.INSTALLED_VERSION
        binding.tvUpdateNewVersion.text = release.versionName
        binding.tvUpdateReleaseNotes.text = release.notes
    }
}
