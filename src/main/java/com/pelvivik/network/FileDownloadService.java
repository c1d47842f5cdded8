package com.pelvivik.network;

import oa.b_2;

import qa.f_2;
import qa.w_2;
import qa.y_2;

import u9.g0_2;

public interface FileDownloadService {

    /**
     * Downloads the file at the given full URL rather than a path relative to a base URL.
     */
    @f_2
    @w_2
    b_2<g0_2> downloadFileWithDynamicUrlAsync(@y_2 String fileUrl);

}
