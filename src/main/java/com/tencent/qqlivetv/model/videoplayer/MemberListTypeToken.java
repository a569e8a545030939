/*
 * Captures the generic type "ArrayList of TvBindPhoneInfo" so that ProjectionMemberTask can have
 * Gson parse a JSON member list.
 */
package com.tencent.qqlivetv.model.videoplayer;

import com.google.gson.reflect.TypeToken;
import com.tencent.qqlive.projection.videoprojection.TvBindPhoneInfo;

import java.util.ArrayList;

class MemberListTypeToken extends TypeToken<ArrayList<TvBindPhoneInfo>> {

  final ProjectionMemberTask owner;

  MemberListTypeToken(ProjectionMemberTask owner){
    this.owner = owner;
  }
}
