package com.xuexiang.xupdate.listener;

import com.xuexiang.xupdate.entity.UpdateError;

/**
 * Stand-in for XUpdate's failure listener (XUpdate is not served by any registry): gets every
 * check that ends without offering a version.
 */
public interface OnUpdateFailureListener {
    void onFailure(UpdateError error);
}
