/*
 * Each call posts one JSON body and gets its data back inside BaseResponse.
 */
package api

import com.ixvatia.chat.data.chat.FileParseReq
import com.ixvatia.chat.data.chat.FileParseResp
import com.ixvatia.chat.data.chat.FileUploadInfo
import com.ixvatia.chat.data.chat.FileUploadInfoReq
import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.ErrorResponse
import retrofit2.http.Body
import retrofit2.http.POST

/** Upload slots and parsing of files attached to a question. */
interface ChatFileUploadApi {
    /**
     * Parsing has its own request and result types, separate from the upload-info pair below.
     */
    @POST("chat/file/parse")
    suspend fun fileParse(@Body req: FileParseReq): ApiResponse<BaseResponse<FileParseResp>, ErrorResponse>

    /**
     * filePreUpload and obtainFileUploadInfo take the same request type and return the same
     * FileUploadInfo; only the path differs.
     */
    @POST("chat/file/preUpload")
    suspend fun filePreUpload(@Body req: FileUploadInfoReq): ApiResponse<BaseResponse<FileUploadInfo>, ErrorResponse>

    @POST("chat/file/uploadInfo")
    suspend fun obtainFileUploadInfo(@Body req: FileUploadInfoReq): ApiResponse<BaseResponse<FileUploadInfo>, ErrorResponse>
}
