package com.valmerix.adapter

import android.app.Activity

// Placeholder: no first-commit file holds this adapter's body (the discuss tab's updates list); it holds only what its callers use.
class DiscussAdapter2(val context: Activity)
