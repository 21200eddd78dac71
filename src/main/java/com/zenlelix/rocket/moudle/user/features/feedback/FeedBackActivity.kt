/*
 * Collects a feedback report made of an issue type chosen from three tags, a description, an
 * optional contact and up to five picked images, and submits it through UserAboutRepository.
 * Picked images are saved with ImageStore and shown as thumbnails. Their paths, the text and the
 * contact are written into AppSettings.feedbackModel on back press, and restoreDraft reads them
 * back during initViews. On submit with images, each path first fetches an upload and read URL
 * pair, ImageUploader sends the file, and sendFeedBack runs once the finished count equals the
 * number of paths. The submit button is enabled only with a type plus either non-blank text or an
 * image.
 */
package com.zenlelix.rocket.moudle.user.features.feedback

import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.provider.MediaStore
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.Toast
import com.blankj.utilcode.util.r
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.brirorex.analytics.PageInfo
import com.brirorex.analytics.AnalyticsTracker
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.utils.ResourceUtils
import com.zenlelix.rocket.commonlibrary.base.CommonBaseActivity
import com.zenlelix.rocket.commonlibrary.bean.user.SendFeedbackMsg
import com.zenlelix.rocket.commonlibrary.utils.ImageUploader
import com.zenlelix.rocket.commonlibrary.utils.KeyboardVisibilityHelper
import com.zenlelix.rocket.commonlibrary.utils.EditTextWatcher
import com.zenlelix.rocket.commonlibrary.utils.QqHelper
import com.zenlelix.rocket.commonlibrary.utils.StringResolver
import com.zenlelix.rocket.commonlibrary.utils.image.ImageStore
import com.zenlelix.rocket.commonlibrary.livedata.AppSettings
import com.zenlelix.rocket.commonlibrary.livedata.FeedbackModel
import com.zenlelix.rocket.commonlibrary.view.DialogHelper
import com.zenlelix.rocket.commonlibrary.view.TagsCallback
import com.zenlelix.rocket.commonlibrary.view.TagsLayout
import com.zenlelix.rocket.moudle.user.R
import com.zenlelix.rocket.user.repository.UserAboutRepository
import java.io.File
import java.util.Date
import kotlinx.android.synthetic.main.user_activity_feed_back.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.kodein.di.generic.instance

class FeedBackActivity : CommonBaseActivity() {

    /**
     * Visible text of the selected tag, sent as the report's type; empty means nothing is chosen,
     * which keeps submit disabled.
     */
    private var issueType: String = ""

    /**
     * Used to run view work from upload and network callbacks, and to delay the bottom text
     * reappearing.
     */
    private val handler = Handler()

    /**
     * Paths of the attached images in the order their thumbnails were added; its size drives the
     * five-image limit and the upload completion check.
     */
    private var imagePaths = ArrayList<String>()
    /**
     * Read URLs collected as uploads finish, in completion order, then passed into
     * SendFeedbackMsg.
     */
    private var imageUrls = ArrayList<String>()
    private var bitmaps = ArrayList<Bitmap>()
    /**
     * Uploads finished in the current submit; uploadImages resets it to 0 before starting.
     */
    private var cnt = 0

    /**
     * Matched against requestCode in onRequestPermissionsResult; the pick code is matched in
     * onActivityResult.
     */
    private val permissionRequestCode = 1
    private val pickImageRequestCode = 3

    /**
     * Resolved from the application's Kodein container on first access.
     */
    private val userAboutRepository: UserAboutRepository by BaseApplication.instance.di.instance()

    override fun getScreenUrl(): String {
        return PageInfo.feedbackPage
    }

    override fun getLayoutResId(): Int {
        return R.layout.user_activity_feed_back
    }

    override fun getToolbarTitle(): String {
        return StringResolver.getFormattedString(R.string.user_setting_userPageMenuFeedback)
    }

    /**
     * Tags must exist before bindListeners, because restoreDraft at its end looks up the saved
     * type with findTag.
     */
    override fun initViews() {
        setupIssueTypes()
        bindListeners()
        AnalyticsTracker.trackPageView(this)
    }

    private fun setupIssueTypes() {
        val typeGameBlock = TagsLayout.TagItem(
            getString(R.string.feedbackPageIssueTypeBoostingError),
            getString(R.string.feedbackPageIssueTypeBoostingError)
        )
        val typeMissingGame = TagsLayout.TagItem(
            getString(R.string.feedbackPageIssueTypeMissingGame),
            getString(R.string.feedbackPageIssueTypeMissingGame)
        )
        val typeOthers = TagsLayout.TagItem(
            getString(R.string.feedbackPageIssueTypeOther),
            getString(R.string.feedbackPageIssueTypeOther)
        )
        // Every tag click goes through selectIssueType, which marks the tag, records it in the
        // draft and re-checks submit.
        feedbackTypeEdit.setTagClickListener(object : TagsCallback {
            override fun onTagClick(tagView: TagsLayout.TagsLayoutEvent) {
                selectIssueType(tagView)
            }
        })
        feedbackTypeEdit.setChildTags(listOf(typeGameBlock, typeMissingGame, typeOthers))
    }

    /**
     * A null argument changes nothing, so issueType stays empty and submit stays disabled.
     */
    private fun selectIssueType(tagItem: TagsLayout.TagsLayoutEvent?) {
        tagItem?.let {
            feedbackTypeEdit.selectTag(tagItem.tagId)
            // The draft keeps the tag id while issueType keeps the visible text; restoreDraft
            // later passes this id to findTag.
            AppSettings.feedbackModel.feedbackType = tagItem.tagId
            issueType = tagItem.textView.text.toString()
            updateSubmitButton()
        }
    }

    private fun updateSubmitButton() {
        // Example: with a type chosen, a description of only spaces and no images, the button is
        // dimmed to 0.4 and not clickable; adding one image enables it.
        if ((issueType.isNotEmpty()) && ((description_text.text.toString().isNotBlank()) || (imagePaths.isNotEmpty()))) {
            submit_btn.alpha = 1f
            submit_btn.isClickable = true
        } else {
            submit_btn.alpha = 0.4f
            submit_btn.isClickable = false
        }
    }

    private fun bindListeners() {
        btn_album.setOnClickListener { goPickImage() }

        description_text.addTextChangedListener(object : EditTextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The counter shows the raw length, spaces included, unless the text is all
                // whitespace: "  a" shows 3, "   " shows 0.
                val length = s.toString().length
                if (s.toString().isNotBlank()) {
                    des_text_len.text = length.toString()
                } else {
                    des_text_len.text = "0"
                }
                updateSubmitButton()
            }
        })

        // The bottom text is hidden while the keyboard is up; if the contact field has focus, the
        // page scrolls to the bottom so the field stays in view.
        keyboardHelper.setListener(object : KeyboardVisibilityHelper.KeyboardVisibilityListener {
            override fun onKeyboardShown() {
                bottom_text.visibility = View.GONE
                if (qq_email.isFocused) {
                    fb_content.fullScroll(ScrollView.FOCUS_DOWN)
                }
            }

            override fun onKeyboardHidden() {
                // The bottom text is shown again 100 ms after the keyboard hides.
                handler.postDelayed({ bottom_text.visibility = View.VISIBLE }, 100)
            }
        })

        // Progress is shown before either path. It is hidden later by URL fetch failure, upload
        // failure, the last upload finishing, or send success or failure.
        submit_btn.setOnClickListener {
            showProgress()
            if (imagePaths.size > 0) {
                uploadImages()
            } else {
                sendFeedBack()
            }
        }

        val clip = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        // Tapping the bottom text hands off to QqHelper.joinQqGroup along with the copy-success
        // toast text.
        bottom_text.setOnClickListener {
            val context = this@FeedBackActivity
            val textHint = getString(R.string.toastQQCopySuccess)
            QqHelper.joinQqGroup(context, "123456789", "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3DYOUR_QQ_GROUP_KEY", textHint)
        }

        // Focusing the contact field scrolls to the bottom and offers the saved contact; losing
        // focus hides the suggestion.
        qq_email.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                fb_content.fullScroll(ScrollView.FOCUS_DOWN)
                showLocalContact()
            } else {
                hideLocalContact()
            }
        }
        qq_email.addTextChangedListener(object : EditTextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val contactLen = s.toString().length
                val localLen = local_contact.text.length
                if (s.toString().isNotBlank()) {
                    if (contactLen <= localLen) {
                        if (contactLen <= localLen) {
                            // Offer the saved contact while the input is still a prefix of it
                            if (local_contact.text.subSequence(0, contactLen).toString() == qq_email.text.toString()) {
                                showLocalContact()
                            } else {
                                hideLocalContact()
                            }
                        } else {
                            showLocalContact()
                        }
                    } else {
                        hideLocalContact()
                    }
                }
            }
        })
        // Tapping the suggestion copies it into the field, puts the cursor at the end and hides
        // the suggestion.
        local_contact.setOnClickListener {
            qq_email.text = SpannableStringBuilder(local_contact.text)
            qq_email.setSelection(qq_email.text.length)
            local_contact.visibility = View.GONE
        }

        // Runs after the watchers are attached, so restoring the text also updates the counter and
        // the submit state.
        restoreDraft()
    }

    private fun restoreDraft() {
        description_text.setText(AppSettings.feedbackModel.feedbackDescription)
        qq_email.setText(AppSettings.feedbackModel.feedbackQqEmail)
        selectIssueType(feedbackTypeEdit.findTag(AppSettings.feedbackModel.feedbackType))
        // Each saved path goes back through addImageView, which re-adds it to imagePaths; a path
        // whose bitmap no longer loads is skipped and drops out of the draft.
        for (imagePath in AppSettings.feedbackModel.feedbackPhotoPaths) {
            loadImageFromPath(imagePath)
        }
    }

    /**
     * Attached on first access in bindListeners and released in onBackPressed.
     */
    private val keyboardHelper by lazy { KeyboardVisibilityHelper.attach(this) }

    private fun showLocalContact() {
        // A suggestion appears only after sendFeedBack has stored a non-empty contact.
        if (AppSettings.qqOrEmail != null) {
            local_contact.text = AppSettings.qqOrEmail
            local_contact.visibility = View.VISIBLE
        }
    }

    private fun hideLocalContact() {
        local_contact.visibility = View.GONE
    }

    /**
     * Saves the draft before leaving, so reopening the screen restores text, contact and images.
     */
    override fun onBackPressed() {
        AppSettings.feedbackModel.let { feedbackModel ->
            feedbackModel.feedbackPhotoPaths = imagePaths
            feedbackModel.feedbackDescription = description_text.text.toString()
            feedbackModel.feedbackQqEmail = qq_email.text.toString()
        }
        keyboardHelper.release()
        for (bitmap in bitmaps) {
            bitmap.recycle()
        }
        super.onBackPressed()
        // Leaves with no enter animation and the right_out exit animation.
        overridePendingTransition(0, R.anim.right_out)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        r.b("feedbackactivity onActivityResult ===> $uri")
        // Only a successful pick that carries a URI is saved; a cancelled pick does nothing.
        if (requestCode == pickImageRequestCode && resultCode == RESULT_OK) {
            if (uri != null) {
                saveImageFromUri(uri)
            } else {
                r.b("添加照片失败")
            }
        }
    }

    // 跳转到系统相册
    private fun goPickImage() {
        val intent = Intent()
        intent.action = Intent.ACTION_PICK
        intent.type = "image/*"
        startActivityForResult(intent, pickImageRequestCode)
    }

    /**
     * The file name is the current time in milliseconds under "images/"; a thumbnail is added only
     * when ImageStore returns a path.
     */
    private fun saveImageFromUri(uri: Uri): String? {
        val bitmap = MediaStore.Images.Media.getBitmap(contentResolver, uri)
        val time = Date().time
        val imagePath = "images/$time"
        val relativeFilePath = ImageStore.saveBitmap(this, imagePath, bitmap)
        if (relativeFilePath != null) {
            addImageView(bitmap, relativeFilePath)
        }
        return relativeFilePath
    }
    private fun loadImageFromPath(path: String) {
        val bitmap = ImageStore.loadBitmap(path)
        if (bitmap != null) {
            addImageView(bitmap, path)
        }
    }

    // 添加图片的缩略图
    private fun addImageView(bitmap: Bitmap, path: String) {
        // The tag holds the file path, so removeImageView can drop the matching entry and delete
        // the file.
        var imgView_item = LayoutInflater.from(baseContext).inflate(R.layout.user_item_fb_img, null)
        imgView_item.tag = path
        var imgView = imgView_item.findViewById<ImageView>(R.id.iv_image_view)
        var delete_btn = imgView_item.findViewById<RelativeLayout>(R.id.delete_btn)
        // Thumbnails are center-cropped, then given 5 dp rounded corners.
        val cornerTransform = RoundedCorners(ResourceUtils.dp2px(this, 5))
        val requestOpt = RequestOptions.bitmapTransform(MultiTransformation(CenterCrop(), cornerTransform))
        Glide.with(this).load(bitmap).apply(requestOpt).into(imgView)
        delete_btn.setOnClickListener {
            removeImageView(imgView_item)
        }
        fb_img_area.addView(imgView_item)
        imagePaths.add(path)
        bitmaps.add(bitmap)
        updateSubmitButton()
        // At five images the album button becomes invisible but keeps its space; removeImageView
        // shows it again below five.
        if (imagePaths.size >= 5) {
            btn_album.visibility = View.INVISIBLE
        }

    }

    // 移除缩略图和照片
    private fun removeImageView(view: View) {
        // Removes the thumbnail, its path entry and its file, then re-checks the submit state.
        fb_img_area.removeView(view)
        val tag = view.tag
        imagePaths.remove(tag)
        deleteImageFile(tag.toString())
        if (imagePaths.size < 5) {
            btn_album.visibility = View.VISIBLE
        }
        updateSubmitButton()
    }

    private fun deleteImageFile(path: String) {
        val file = File(path)
        if (file.exists()) {
            file.delete()
        }
    }

    /**
     * Clears the type, text, image views and path lists, and deletes the cached image files,
     * leaving submit disabled.
     */
    private fun resetForm() {
        issueType = ""
        imageUrls = ArrayList<String>()
        imagePaths = ArrayList<String>()
        clearCacheForDir()
        fb_img_area.removeAllViews()
        description_text.text = SpannableStringBuilder("")
        feedbackTypeEdit.clearSelection()
        updateSubmitButton()
    }

    /**
     * Deletes only the files directly inside cacheDir/images.
     */
    private fun clearCacheForDir() {
        val path = File(cacheDir, "images")
        if (path.exists()) {
            val files = path.listFiles()
            if (files != null) {
                for (file in files) {
                    file.delete()
                }
            }
        }
    }

    /**
     * Each path gets its own URL fetch in its own coroutine, so uploads run at once and may finish
     * in any order. The try only covers starting them.
     */
    private fun uploadImages() {
        cnt = 0
        imageUrls.clear()
        try {
            for (path in imagePaths) {
                fetchFeedbackImageUrl { authUrl, fileUrl ->
                    uploadFile(authUrl, fileUrl, path)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The callback runs on the main thread for each emitted item; a null item yields two empty
     * strings.
     */
    private fun fetchFeedbackImageUrl(callback: (String, String) -> Unit) {
        // Upstream flow errors are printed by catch and passed on to the outer catch, which also
        // covers exceptions thrown outside that operator, such as from the callback.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                userAboutRepository.getFeedbackImageUrl().catch { it.printStackTrace(); throw it }.collect {
                    callback(it?.authUrl.orEmpty(), it?.fileUrl.orEmpty())
                }
            } catch (e: Exception) {
                // A failed URL fetch hides progress and shows the failure toast.
                handler.post {
                    hideProgress()
                    Toast.makeText(baseContext, StringResolver.getFormattedString(R.string.alertFeedbackPageFeedbackFailedContent), Toast.LENGTH_SHORT).show()
                }
                r.b("getFbRespUrl failed, $e")
            }
        }
    }

    /**
     * putUrl is the upload target; getUrl is recorded on success. Example: with three images, the
     * third success makes cnt 3, which equals the size 3, so the report is sent.
     */
    private fun uploadFile(putUrl: String, getUrl: String, path: String) {
        val mediaType = l.x.f.b("image/jpeg; charset=utf-8")
        val uploader = ImageUploader(
            this,
            mediaType!!,
            putUrl,
            path,
            {
                // Posting to the handler keeps the list additions and counter increments on one
                // thread.
                handler.post {
                    imageUrls.add(getUrl)
                    cnt++
                    if (cnt == imagePaths.size) {
                        hideProgress()
                        sendFeedBack()
                    }
                }
            }, {
                // If any upload fails, progress is hidden and a toast shown. cnt can then no
                // longer reach the path count, so this submit sends nothing.
                handler.post {
                    hideProgress()
                    Toast.makeText(baseContext, getString(R.string.toastFeedbackFail), Toast.LENGTH_SHORT).show()
                }
            })
        uploader.start()
    }

    /**
     * The contact is stored for later suggestions only when non-empty. The message carries the
     * type text, description, contact and imageUrls, which is empty when no images were attached.
     */
    private fun sendFeedBack() {
        val email = qq_email.text.toString()
        if(email.isNotEmpty()) {
            AppSettings.qqOrEmail = email
        }
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val contentText = description_text.text.toString()
                val msg = SendFeedbackMsg(issueType, contentText, email, imageUrls)
                // Each emission leads to the success alert; an upstream error leads to the failure
                // path.
                userAboutRepository.sendFeedback(msg).catch { getProgressBar() }.collect {
                    bindViews()
                }
            } catch (e: Exception) {
                getProgressBar()
            }
        }
    }

    /**
     * Hides progress and shows the failed-feedback toast, from the main thread.
     */
    private fun getProgressBar() {
        handler.post {
            hideProgress()
            r.a("PutFbImageToUrl", "反馈失败")
            Toast.makeText(baseContext, getString(R.string.alertFeedbackPageFeedbackFailedContent), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * On confirm, the form is reset and the screen left, which writes the now-empty fields into
     * the draft. Only then is the draft replaced with a fresh FeedbackModel.
     */
    private fun bindViews() {
        r.a("PutFbImageToUrl", "反馈成功")
        handler.post {
            hideProgress()
            DialogHelper.showAlert(
                this,
                null,
                getString(R.string.alertFeedbackPageFeedbackSuccessContent),
                getString(R.string.alertFeedbackPageFeedbackButtonTextOK),
                "",
                {
                    resetForm()
                    onBackPressed()
                    AppSettings.feedbackModel = FeedbackModel()
                },
                {}
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // If permission is granted the album picker opens; otherwise a refusal toast is shown.
            permissionRequestCode -> if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                goPickImage()
            } else {
                Toast.makeText(this, getString(R.string.toastFeedbackRefuseAlbumPermission), Toast.LENGTH_SHORT).show()
            }
            else -> {}
        }
    }
}
