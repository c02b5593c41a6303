package com.ch999.lib.view.recyclerview.provider

/** The view-binding item provider under another name: [BaseBindItemProvider]. */
typealias BaseBindingProvider<VB, T> = BaseBindItemProvider<VB, T>
