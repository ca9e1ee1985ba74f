/*
 * Builds an about screen whose layout comes from getLayoutId. initView finds five views, shows the
 * app version followed by device details, and gives four of them click listeners, each built with
 * this fragment and an integer. It reads views through requireView, so it must run only after the
 * layout exists.
 */
package com.bratalia.perpetual.calendar.fragment

import android.annotation.SuppressLint
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.bratalia.perpetual.calendar.R
import com.bratalia.perpetual.calendar.base.BaseFragment
import utils.DeviceInfoUtil
import listener.FeedbackListener
import listener.IcpListener
import policy.PrivacyPolicyListener
import agreement.AboutAgreementListener

class AboutFragment : BaseFragment() {

    lateinit var mVersion: TextView
    lateinit var mIcpText: TextView
    lateinit var mPrivacyPolicy: RelativeLayout
    lateinit var mAboutAgreement: RelativeLayout
    lateinit var mAboutFeedBack: RelativeLayout
    /**
     * requireView throws IllegalStateException when the fragment has no view, so any access before
     * the view is created or after it is destroyed fails.
     */
    private val rootView: View get() = requireView()

    override fun getLayoutId() = R.layout.fragment_about

    companion object {
        const val DEFAULT_INDEX = 0
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        mVersion = rootView.findViewById(R.id.versionText)
        mPrivacyPolicy = rootView.findViewById(R.id.privacyPolicyView)
        mAboutAgreement = rootView.findViewById(R.id.aboutAgreementView)
        mAboutFeedBack = rootView.findViewById(R.id.aboutFeedBackView)
        mIcpText = rootView.findViewById(R.id.icpText)
        // Any failure reading the package info gives an empty version, so the label then starts
        // with a space; a null versionName shows as the text null.
        val versionName = try {
            requireContext().packageManager.getPackageInfo(requireContext().packageName, 0).versionName
        } catch (e: Exception) {
            ""
        }
        mVersion.text = "$versionName ${DeviceInfoUtil.getDeviceInfo(requireContext())}"
        mPrivacyPolicy.setOnClickListener(PrivacyPolicyListener(this, 1))
        mAboutAgreement.setOnClickListener(AboutAgreementListener(this, 0))
        mIcpText.setOnClickListener(IcpListener(this, 2))
        mAboutFeedBack.setOnClickListener(FeedbackListener(this, 2))
    }

    override fun initData() {

    }

    fun release() {
    }
}
