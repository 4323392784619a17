/*
 * Shows a saved picture above a grid of share targets and sends the picture to the app the user
 * taps; the page is opened through the companion's launch or launchOrShowAd. The launcher either
 * starts the page directly, or first shows 1004 through OnlyOneLauncher and starts the page from
 * that callback. The intent carries the media bean, the entrance flag, the IntentFrom ordinal and
 * whether that ad ran. onCreate parses the intent, which sets spanCount from the installed share
 * apps. initViews then fills the grid, and the entrance flag later picks the back icon,
 * navigation, stats event and page name.
 */
package com.module.share.controller

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import camera.photo.beauty.editor.R

import com.bumptech.glide.Glide
import com.library.base.BaseActivity
import com.module.ad.show.listener.AdShowListener
import com.module.camera.common.adapter.BaseItemAdapter
import com.module.edit.bean.MediaBean
import com.module.gallery.controller.GalleryActivity
import com.module.main.controller.MainActivity
import com.module.rate.RateDialogs
import com.module.share.adapter.ShareAdapter
import com.module.share.bean.ShareItem
import com.module.share.helper.ShareHelper
import com.module.statistics.StatsEvent
import com.snail.utilsdk.AppUtils
import com.st.onlyone.OnlyOneLauncher

/**
 * 分享
 */
class ShareActivity : BaseActivity(), View.OnClickListener {

    /**
     * Intent extra keys shared by the launcher, which writes them, and parseIntent, which reads
     * them back.
     */
    companion object {
        private const val INTENT_EXTRA_MEDIA_BEAN = "extra_media_bean"
        private const val INTENT_EXTRA_AD_SAVE_SHOW_SUCCESS = "extra_ad_save_show_success"
        private const val INTENT_EXTRA_ENTRANCE_FLAG = "extra_entrance_flag"

        /**
         * edit module only... edit出口
         */
        private const val INTENT_EXTRA_ENTRANCE_EDIT_FROM = "extra_entrance_edit_from"

        /**
         * 我们直接拍的照片
         */
        const val ENTRANCE_FLAG_CAMERA = 0

        /**
         * 编辑模块的修改，FROM编辑模块
         */
        const val ENTRANCE_FLAG_EDIT = 1

        /**
         * Same as launchOrShowAd with showAdClose false, so the calling activity stays open.
         */
        fun launch(context: Activity, mediaBean: MediaBean, entrance: Int, from: IntentFrom?) {
            launchOrShowAd(context, mediaBean, entrance, from, false)
        }

        /**
         *
         * 分享页面
         *
         * @param context
         * @param mediaBean
         * @param entrance
         * @param from
         * @param showAdClose 展示广告后，是否关闭界面
         */
        fun launchOrShowAd(context: Activity, mediaBean: MediaBean, entrance: Int, from: IntentFrom?, showAdClose: Boolean) {

            // When 1004 can show, the page is started only from the ad callback, so nothing opens
            // until that callback runs.
            if (OnlyOneLauncher.getInstance().canShow(1004, context)) {

                OnlyOneLauncher.getInstance().show(1004, AdShowListener(AdShowListener.Callback {
                    // 广告结束后打开分享页，页内不再展示广告
                    val intent = Intent(context, ShareActivity::class.java)
                    // Marks that the launch ad ran, which makes showAd skip loading 1088 inside
                    // the page.
                    intent.putExtra(INTENT_EXTRA_AD_SAVE_SHOW_SUCCESS, true)
                    intent.putExtra(INTENT_EXTRA_MEDIA_BEAN, mediaBean)
                    intent.putExtra(INTENT_EXTRA_ENTRANCE_FLAG, entrance)
                    intent.putExtra(INTENT_EXTRA_ENTRANCE_EDIT_FROM, from?.ordinal)
                    context.startActivity(intent)
                    // The caller finishes only after startActivity, so the share page is already
                    // queued when it closes.
                    if (showAdClose)
                        context.finish()
                }, 1004))
            } else {

                val intent = Intent(context, ShareActivity::class.java)
                intent.putExtra(INTENT_EXTRA_AD_SAVE_SHOW_SUCCESS, false)
                intent.putExtra(INTENT_EXTRA_MEDIA_BEAN, mediaBean)
                intent.putExtra(INTENT_EXTRA_ENTRANCE_FLAG, entrance)
                intent.putExtra(INTENT_EXTRA_ENTRANCE_EDIT_FROM, from?.ordinal)

                // On the direct path, an edit entrance without an IntentFrom throws before the
                // page starts.
                if (entrance == ENTRANCE_FLAG_EDIT && from == null) {
                    throw IllegalArgumentException("Edit entrance,the intentFrom is necessary")
                }

                context.startActivity(intent)
                if (showAdClose)
                    context.finish()
            }
        }
    }

    /**
     * Stays null unless parseIntent finds a bean; a page without one finishes in onCreate.
     */
    private var mMediaBean: MediaBean? = null
    private var entranceFlag = ENTRANCE_FLAG_CAMERA

    private lateinit var mAdapter: ShareAdapter

    /**
     * 进入分享广告显示状态
     * false 没有显示
     */
    private var adSaveShowSuccess = false

    private lateinit var mShareRecyclerView: RecyclerView
    private lateinit var mBackView: ImageView
    private lateinit var mPictureView: ImageView
    private lateinit var mHomeView: View

    /**
     * Caps the grid at one row of six cells, the last of which is always the More item.
     */
    private val maxSpanCount = 6
    /**
     * Stays 0 when parseIntent rejects the intent, because computeSpanCount is then never reached.
     */
    private var spanCount = 0

    /**
     * Read from the intent only on an edit entrance; otherwise it keeps the NORMAL ordinal.
     */
    private var editFrom = IntentFrom.NORMAL.ordinal

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        parseIntent(intent)
        setContentView(R.layout.activity_share)
        // A span count of zero means no picture or no share app was found, so the page closes
        // instead of building an empty grid.
        if (spanCount == 0) {
            finish()
            return
        }
        initViews()
    }

    private fun parseIntent(intent: Intent?) {
        if (intent == null) {
            finish()
            return
        }
        val bean = intent.getParcelableExtra<MediaBean?>(INTENT_EXTRA_MEDIA_BEAN)
        if (bean == null) {
            finish()
            return
        }
        mMediaBean = bean
        entranceFlag = intent.getIntExtra(INTENT_EXTRA_ENTRANCE_FLAG, ENTRANCE_FLAG_CAMERA)
        adSaveShowSuccess = intent.getBooleanExtra(INTENT_EXTRA_AD_SAVE_SHOW_SUCCESS, false)
        // entranceFlag is assigned just above, so this check already sees the value from the
        // intent.
        if (isEditEntrance()) {
            editFrom = intent.getIntExtra(INTENT_EXTRA_ENTRANCE_EDIT_FROM, IntentFrom.NORMAL.ordinal)
        }
        computeSpanCount()
    }

    private fun computeSpanCount() {
        val apps = ShareHelper.queryShareApps(this)
        // For example, nine share apps give min(6, 9) = 6 columns, and two apps give two columns.
        spanCount = Math.min(maxSpanCount, apps.size)
    }

    private fun initViews() {
        mBackView = findViewById(R.id.share_back)
        if (isEditEntrance()) {
            mBackView.setImageDrawable(resources.getDrawable(R.drawable.icon_share_edit))
        } else {
            // Posting to the view delays the rate dialog until the view has been laid out; an edit
            // entrance never gets the dialog.
            mBackView.post {
                RateDialogs.showRate(this, "photo", 500L)
            }
        }

        mHomeView = findViewById(R.id.share_home)
        mPictureView = findViewById(R.id.share_picture)
        mShareRecyclerView = findViewById(R.id.share_rv)

        mBackView.setOnClickListener(this)
        mHomeView.setOnClickListener(this)

        mShareRecyclerView.layoutManager = GridLayoutManager(this, spanCount)
        mAdapter = ShareAdapter(this, buildShareItems())
        mAdapter.setOnItemClickListener(object : BaseItemAdapter.ItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                shareTo(mAdapter.getItem(position))
            }
        })
        mShareRecyclerView.adapter = mAdapter
        // spanCount is only nonzero after parseIntent stored a bean, so mMediaBean is set by this
        // point.
        Glide.with(this).load(mMediaBean!!.uri).asBitmap().placeholder(R.drawable.icon_photo_default).into(mPictureView)

        showAd()
    }

    /**
     * 展示广告
     */
    private fun showAd() {
        // The in-page ad shows only when no ad ran before the page opened.
        if (!adSaveShowSuccess) {
            val root = findViewById<ViewGroup>(com.st.adsdk.R.id.ad_container)
            OnlyOneLauncher.getInstance().show(1088, root, R.anim.ad_translate)
        }
    }

    private fun buildShareItems(): List<ShareItem> {
        val apps = ShareHelper.queryShareApps(this)
        // One cell is held back for the More item appended at the end.
        var count = spanCount - 1

        val sorted = arrayListOf<ShareItem>()

        val priority = ShareHelper.getPriorityPackages()
        var index = 0
        for (shareName in priority) {
            // index rises for every priority package, installed or not, so only the first count
            // entries are checked. With spanCount 6, count is 5: if three of the first five
            // priority packages are installed, three items are added here.
            if (index++ < count && AppUtils.isAppInstalled(this, shareName)) {
                val packageInfo = AppUtils.getPackageInfo(this, shareName)
                sorted.add(ShareItem.fromPackage(this, packageInfo))
            }
        }

        // At most count priority items were added, so this is always true. The remaining cells are
        // taken from the start of the queried list, leaving out the apps already listed.
        if (sorted.size <= count) {
            count -= sorted.size
            // Continuing that example, count drops to 2, so the first two queried apps not already
            // listed fill the row. Adding More then gives six cells.
            val rest = apps.filter { app -> sorted.none { it.packageName == app.activityInfo.packageName } }
            for (i in 0 until Math.min(count, rest.size)) {
                sorted.add(ShareItem.fromResolveInfo(this, rest[i]))
            }
        }

        // The More item has an empty package name and is recognised by its id alone.
        val more = ShareItem(ShareHelper.getMoreId(), "", resources.getDrawable(R.drawable.icon_share_more), getString(R.string.share_item_more))
        sorted.add(more)

        return sorted
    }

    private fun shareTo(shareItem: ShareItem?) {
        // Taps on a missing item, or a bean without a uri, do nothing and send no stats event.
        if (shareItem == null || mMediaBean?.uri == null) {
            return
        }

        // The More id opens the general share path; any other item goes to its own package.
        if (shareItem.id == ShareHelper.getMoreId()) {
            ShareHelper.shareMore(this, mMediaBean!!.uri)
        } else {
            ShareHelper.shareTo(this, shareItem.id, shareItem.packageName, mMediaBean!!.uri)
        }
        // The stats event name depends on the entrance; the item id is sent as the key value.
        if (entranceFlag == ENTRANCE_FLAG_CAMERA)
            StatsEvent.newEvent("camera_share_c").put("eb_key1", shareItem.id).send()
        else StatsEvent.newEvent("share_c").put("eb_key1", shareItem.id).send()
    }

    private fun isEditEntrance(): Boolean {
        return entranceFlag == ENTRANCE_FLAG_EDIT
    }

    override fun onClick(v: View?) {
        if (v == mBackView) {
            // On an edit entrance, back opens the gallery without finishing this page; otherwise
            // back only closes it.
            if (isEditEntrance()) {
                GalleryActivity.start(this, false)
            } else {
                finish()
            }
        } else if (v == mHomeView) {
            MainActivity.start(this)
        }
    }

    override fun onBackPressed() {
        // An edit entrance replaces normal back handling with a jump to the main screen, then
        // closes this page.
        if (isEditEntrance()) {
            MainActivity.start(this)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Any flag other than camera reports the edit page name.
     */
    override fun getPageName() = if (entranceFlag == ENTRANCE_FLAG_CAMERA) "camera_share" else "edit_share"
}
