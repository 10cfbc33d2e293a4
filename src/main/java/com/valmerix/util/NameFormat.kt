package com.valmerix.util

/** A name with each word capitalised: "ann m. lee" gives "Ann M. Lee". */
fun String.formatName(): String = split(" ").joinToString(" ") { word -> word.replaceFirstChar { it.titlecase() } }
