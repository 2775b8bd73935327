package com.belmeza.api.logging

const val DEFAULT_TAG = ""
