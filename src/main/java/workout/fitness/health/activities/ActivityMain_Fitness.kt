package workout.fitness.health.activities

import android.os.Bundle
import base.BaseActivity
import app.binding.MainActivityBinding

class ActivityMain_Fitness : BaseActivity() {

  private lateinit var binding: MainActivityBinding

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = MainActivityBinding.inflate(layoutInflater)
    setContentView(binding.root)
  }

  override fun loadLogo() {}

  override fun shouldShowAds(): Any = true
}
