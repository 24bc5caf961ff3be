package com.fenbevex.app.arch.ui.features.settings

import app.user.UserRepository

/** The user's document as the settings screen watches it. */
fun UserRepository.userFlow() = observeUser()

/** The user's roles (what the account bought) as the settings screen watches them. */
fun UserRepository.purchasedItemsFlow() = observeProvisions()
