package com.zd.yuyi.repository.entity.consulation;

/**
 * Answer to an image upload: the stored images' paths, as one string to send on with the form.
 */
public class ConsulationImageUrlsEntity {

    private String imagePaths;

    public String getImagePaths() {
        return imagePaths;
    }
}
