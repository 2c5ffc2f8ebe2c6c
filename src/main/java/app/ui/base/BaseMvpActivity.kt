package app.ui.base

import app.ui.base.BaseMvpActivity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.mvp.core.BasePresenter
import app.mvp.core.MvpView

/**
 * An activity that is the view of the presenter that createPresenter makes: attached from
 * onCreate, detached and destroyed with the activity.
 */
abstract class BaseMvpActivity<V : MvpView, P : BasePresenter<V>> : AppCompatActivity(), MvpView {

    lateinit var presenter: P

    abstract fun createPresenter(): P

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = createPresenter()
        @Suppress("UNCHECKED_CAST")
        presenter.attachView(this as V)
    }

    override fun onDestroy() {
        presenter.detachView()
        presenter.destroy()
        super.onDestroy()
    }
}
