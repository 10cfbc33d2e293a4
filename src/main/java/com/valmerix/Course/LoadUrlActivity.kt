package com.valmerix.Course

import com.valmerix.activity.BaseActivity

/** Opens an action link of a course page: web links in the browser. No first-commit file holds its body; this holds only what its callers use. */
class LoadUrlActivity : BaseActivity()
