/*
 * Declares a Retrofit-style HTTP service whose calls take their full URL per request and return
 * the raw response body as TypedInput; a client built from this interface supplies the
 * implementation.
 */
package com.bytedance.speech.speechengine.res;

import com.bytedance.retrofit2.Call;

import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.Streaming;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.MaxLength;
import com.bytedance.retrofit2.http.POST;

import com.bytedance.retrofit2.mime.TypedInput;

import java.util.Map;

public interface SpeechNetworkAPI {
  @Streaming
  @POST
  Call<TypedInput> doPost(@AddCommonParam boolean addCommonParams, @MaxLength int maxLength, @Url String url, @Body Map<String, Object> body);

  @Streaming
  @GET
  Call<TypedInput> doGet(@AddCommonParam boolean addCommonParams, @MaxLength int maxLength, @Url String url, @QueryMap(encode = true) Map<String, String> queryParams);
}
