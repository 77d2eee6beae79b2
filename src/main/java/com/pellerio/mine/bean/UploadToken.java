/*
 * Jackson-mapped, Serializable holder for the upload_token string, with unknown JSON fields
 * ignored. That string is the credential needed before an upload.
 */
package com.pellerio.mine.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 上传凭证
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UploadToken implements Serializable {

  private String upload_token;

  public String getUpload_token() {
    return upload_token;
  }

  public void setUpload_token(String upload_token) {
    this.upload_token = upload_token;
  }
}
