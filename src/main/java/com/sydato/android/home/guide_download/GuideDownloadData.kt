/*
 * Pairs a fetched guide with how its download was started.
 */
package com.sydato.android.home.guide_download

import com.sydato.persistence.home.HomeGuide

class GuideDownloadData(val guide: HomeGuide, val downloadExtras: DownloadExtras)
