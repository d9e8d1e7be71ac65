package cn.lormetro.dralarix.widget

import app.text.NoUnderlineSpan

/**
 * A link in text: the link colour without underline.
 */
typealias LinkSpan = NoUnderlineSpan
