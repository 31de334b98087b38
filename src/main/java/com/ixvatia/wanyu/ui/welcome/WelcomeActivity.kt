/*
 * Shows a two-column grid of topics from FeatureManager, lets the user toggle topics on and off,
 * and sends the chosen topic types through SettingViewModel.modifyUser. initData sets up the
 * adapter and the click handling, then calls initViewModel, which attaches the result observer and
 * the button click. On a successful update, the preferred topics the server returns are saved,
 * MainActivity is launched and this screen finishes. Failures show an error message instead.
 */
package com.ixvatia.wanyu.ui.welcome

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.ixvatia.base.mvvm.CommBindActivity
import com.ixvatia.wanyu.R
import com.ixvatia.wanyu.data.PreferredTopic
import com.ixvatia.wanyu.data.setting.ModifyUserRequest
import com.ixvatia.wanyu.databinding.ActivityWelcomeBinding
import com.ixvatia.wanyu.databinding.ActivityWelcomeItemBinding
import com.ixvatia.wanyu.manager.FeatureManager
import com.ixvatia.wanyu.manager.UserManager
import com.ixvatia.wanyu.ui.main.MainActivity
import com.ixvatia.wanyu.ui.setting.SettingViewModel
import com.ixvatia.wanyu.ui.setting.SettingViewModelFactory
import resource.Resource

class WelcomeActivity: CommBindActivity<ActivityWelcomeBinding>() {
    companion object {
        /**
         * start adds FLAG_ACTIVITY_NO_ANIMATION, so the screen opens without a transition.
         */
        fun start(context: Context) {
            val intent = Intent(context, WelcomeActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            context.startActivity(intent)
        }
    }

    private lateinit var settingViewModel: SettingViewModel

    /**
     * Holds the chosen topics in the order they were tapped. Its emptiness decides whether the
     * go-to-chat button is enabled.
     */
    private val selectedTopics = ArrayList<PreferredTopic>()


    override fun initData() {
        val adapter = ConversationAdapter(FeatureManager.getTopics())
        binding.conversations.layoutManager = GridLayoutManager(this, 2)
        binding.conversations.adapter = adapter
        adapter.addOnItemChildClickListener(R.id.topic_name) { itemAdapter, view, position ->
            val item = itemAdapter.getItem(position) ?: return@addOnItemChildClickListener
            // Selection is stored in the tapped view's selected flag. For example, a first tap on
            // a topic selects it and adds it here, and a second tap deselects it and removes it.
            view.isSelected = !view.isSelected
            if (view.isSelected) {
                selectedTopics.add(item)
            } else {
                selectedTopics.remove(item)
            }
            // Turns the button off again once the last topic is deselected.
            binding.gotoChat.isEnabled = selectedTopics.isNotEmpty()
        }
        initViewModel()
    }

    /**
     * 初始化 ViewModel 类
     */
    private fun initViewModel() {
        settingViewModel = ViewModelProvider(this, SettingViewModelFactory()).get(
            SettingViewModel::class.java
        )
        // Loading shows the loading view, and both Success and Error hide it before anything else.
        settingViewModel.userResult.observe(this) {
            when (it) {
                is Resource.Loading -> showLoadingView()
                is Resource.Success -> {
                    hideLoadingView()
                    it.result().apply {
                        // A Success resource can still carry an unsuccessful response, which shows
                        // its error instead of navigating.
                        if (it.isSuccessful) {
                            // The topics saved are the ones the server returns, not the local
                            // selection.
                            val user = data!!
                            UserManager.saveTopics(user.preferredTopics)
                            MainActivity.launch(this@WelcomeActivity)
                            // Finishing removes this screen, so back navigation from MainActivity
                            // does not return here.
                            finish()
                        } else {
                            it.showErrorMessage()
                        }
                    }
                }
                is Resource.Error -> {
                    hideLoadingView()
                    it.showErrorMessage()
                }
            }
        }
        binding.gotoChat.setOnClickListener {
            // Only each selected topic's type is sent, in tap order.
            settingViewModel.modifyUser(ModifyUserRequest(null, null, selectedTopics.map { it.type }))
        }
    }

    override fun isStatusBarViewVisible(): Boolean = false

    class ConversationAdapter(data: List<PreferredTopic>) : BaseQuickAdapter<PreferredTopic, ConversationAdapter.VH>(data) {
        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            return VH(parent)
        }

        /**
         * Null items are skipped, and each cell shows the topic's content text.
         */
        override fun onBindViewHolder(holder: VH, position: Int, item: PreferredTopic?) {
            if (item == null) {
                return
            }
            holder.binding.textView.text = item.content
        }


        /**
         * The binding is inflated from the parent's context without being attached, which
         * RecyclerView requires for item views.
         */
        class VH(parent: ViewGroup, val binding: ActivityWelcomeItemBinding = ActivityWelcomeItemBinding.inflate(
            LayoutInflater.from(
                parent.context
            ), parent, false
        )) : RecyclerView.ViewHolder(binding.root)
    }

}
