/*
 * Holds an AppSettings and a DataProviderFitness for the activity's view model. The provider's
 * FitnessService comes from Retrofit, with its base URL taken from a string resource and its Rx
 * calls run on the io scheduler. Creating the view model starts loadAll at once, and onCleared
 * resets the provider's disposables.
 */
package vd

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import api.FitnessService
import app.settings.AppSettings
import com.workout.femalefitness.R
import data.DataProviderFitness
import io.reactivex.schedulers.Schedulers
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class MainViewModel(application: Application) : AndroidViewModel(application) {

    private val settings = AppSettings(application)

    private val dataProvider = DataProviderFitness(
        Retrofit.Builder()
            .baseUrl(application.getString(R.string.url_catalogue))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .build()
            .create(FitnessService::class.java),
        application
    )

    init {
        dataProvider.loadAll()
    }

    fun getDataProvider(): DataProviderFitness = dataProvider

    fun getSettings(): AppSettings = settings

    override fun onCleared() {
        dataProvider.resetDisposables()
    }
}
