/*
 * Gson type token for reading one nullable BannerItem.
 */
package com.valmerix.activity

import com.valmerix.datamodels.BannerItem
import com.google.gson.reflect.TypeToken

internal class BannerItemTypeToken : TypeToken<BannerItem?>()
