package com.bytedance.speech.speechengine.res;

import com.bytedance.retrofit2.c_2;

import da.a0_2;
import da.a_2;
import da.b_2;
import da.e0_2;
import da.g0_2;
import da.h_2;
import da.o_2;
import da.t;

import ha.i_2;

import java.util.Map;

/**
 * Declares a raw POST and GET over one network client; the caller supplies the full URL string and
 * a length limit on every call.
 */
public interface SpeechNetworkAPI {
  @e0_2
  @t
  c_2<i_2> doPost(@a_2 boolean addCommonParams, @o_2 int maxLength, @g0_2 String url, @b_2 Map<String, Object> body);

  @e0_2
  @h_2
  c_2<i_2> doGet(@a_2 boolean addCommonParams, @o_2 int maxLength, @g0_2 String url, @a0_2(encode = true) Map<String, String> queryParams);
}
