package com.valmerix.Course

import com.valmerix.activity.BaseActivity

/** Opens an action link of a course page: web links in the browser. Later issues fill it in. */
class LoadUrlActivity : BaseActivity()
