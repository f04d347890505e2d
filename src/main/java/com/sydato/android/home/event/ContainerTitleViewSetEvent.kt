package com.sydato.android.home.event

/**
 * The guide container's title view is ready: the shown module sets its title again.
 */
class ContainerTitleViewSetEvent
