/*
 * Lists the crash log directory by file name and lets the user copy a file's text to the clipboard
 * or delete it through a two-item dialog. The fileNames list backs the adapter directly. A row
 * click maps the row's name back to a File in the array captured at setup, and a successful delete
 * removes that name and refreshes the adapter. If the directory is missing or is not a directory,
 * nothing is listed, and the adapter and click handler are never set up.
 */
package com.ixvatia.wanyu.ui.env

import android.widget.ArrayAdapter
import android.widget.ListView

import storage.StorageDirs

import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.FileIOUtils
import com.ixvatia.base.mvvm.CommBindTitleActivity
import com.ixvatia.common.view.DialogHelper
import com.ixvatia.titlebar.TitleBar
import com.ixvatia.wanyu.R
import com.ixvatia.wanyu.databinding.ActivityCrashFilesBinding

import toast.ToastHelper
import timber.log.Timber

import java.io.File
import java.util.concurrent.TimeUnit

import okhttp3.Credentials
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

class CrashFilesActivity : CommBindTitleActivity<ActivityCrashFilesBinding>() {

    private lateinit var listView: ListView
    private lateinit var fileAdapter: ArrayAdapter<String>
    /**
     * Shared with the adapter, so removing a name here and then calling notifyDataSetChanged is
     * how a deleted row leaves the list.
     */
    private val fileNames = mutableListOf<String>()
    var uploadUrl :String = "http://203.0.113.10:8086/upload"
    var username :String = "user"
    var password :String = "pwd"
    var job :String = "crash"
    var platform :String = "android"

    override fun onTitleBarInitialized() {
        listView = findViewById(R.id.listView)

        val directory = File(StorageDirs.crashLogDir())
        if (directory.exists() && directory.isDirectory) {
            val files = directory.listFiles()
            // Names within one directory are unique, which is what lets the click handler recover
            // a file from a row's name alone.
            fileNames.addAll(files.map { it.name })
            fileAdapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, fileNames)
            listView.adapter = fileAdapter

            // The files array captured here is never shrunk on delete, so each row is matched to
            // its file by name rather than by position.
            listView.setOnItemClickListener { _, _, position, _ ->
                showFileMenu(files, files.indexOfFirst { it.name == fileNames[position] })
            }
        }
    }

    override fun createTitleBarBuilder(): TitleBar.TitleBarBuilder {
        setTitle("Crash")
        return super.createTitleBarBuilder()
    }

    /**
     * position is an index into files, not a list row; the click handler has already turned the
     * row into this index by matching names.
     */
    private fun showFileMenu(files: Array<File>, position: Int) {
        val selectedFile = files[position]
        // Item 0 copies the file content, item 1 deletes the file
        DialogHelper.showItemsDialog(context = this@CrashFilesActivity, arrayOf("Copy", "Delete") ){
                dVar, which -> when(which){
            0->{
                // readFile2String loads the whole file into one string, so a large log is copied
                // in full.
                ClipboardUtils.copyText(FileIOUtils.readFile2String(selectedFile))
                ToastHelper.show(R.string.common_copied)
            }
            1->{
                deleteFile(selectedFile)
            }
        }
        }
    }

    /**
     * Only a successful delete drops the name and refreshes the list. A failed delete leaves the
     * row showing and only logs it, and a file that no longer exists is skipped without any log.
     */
    private fun deleteFile(fileToDelete: File) {
        if (fileToDelete.exists()) {
            if (fileToDelete.delete()) {
                fileNames.remove(fileToDelete.name)
                fileAdapter.notifyDataSetChanged()
                Timber.d("File deleted successfully")
            } else {
                Timber.d("Failed to delete file")
            }
        }
    }

    private fun uploadFile(fileToUpload: File?, name: String?) {
        try {
            val client = OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .followRedirects(false)
                .build()

            val multipartBody = MultipartBody.Builder().apply {
                setType(MultipartBody.FORM)
                addFormDataPart("platform", platform)
                addFormDataPart("job", job)
                addFormDataPart(
                    "file", name, RequestBody.create(
                        "application/vnd.android.package-archive".toMediaTypeOrNull(),
                        fileToUpload!!
                    )
                )
            }.build()

            val request = Request.Builder()
                .url(uploadUrl)
                .post(multipartBody)
                .addHeader("Authorization", Credentials.basic(username, password))
                .build()

            val response = client.newCall(request).execute()
            if (response.isSuccessful) {
                response.body!!.string()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
