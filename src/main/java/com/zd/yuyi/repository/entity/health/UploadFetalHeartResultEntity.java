package com.zd.yuyi.repository.entity.health;

/**
 * Answer to a fetal heart upload: the server's id of the stored record.
 */
public class UploadFetalHeartResultEntity {

    private String fid;

    public String getFid() {
        return fid;
    }
}
