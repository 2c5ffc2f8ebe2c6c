package app.mvp.core

/** Marker for the views that a presenter drives. */
interface MvpView
