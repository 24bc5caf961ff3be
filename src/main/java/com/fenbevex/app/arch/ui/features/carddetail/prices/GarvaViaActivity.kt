/*
 * Shows a card's prices from one vendor in a list, with sort options in the menu. onCreate takes
 * the card name and vendor from the launch extras, writes them into the view model state, selects
 * the vendor and starts the view model. It then observes the view model's vendor, loading, price
 * and sort streams. The menu marks the current sort, and a chosen sort item is passed to the view
 * model.
 */
package com.fenbevex.app.arch.ui.features.carddetail.prices

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import app.args.BundleProperty
import app.args.BundleSource.ActivityBundleSource
import app.args.extra
import app.garvavia.LoadingObserver
import app.garvavia.NavigateUpListener
import app.garvavia.OpenMarketLinkFunction
import app.garvavia.PricesObserver
import app.garvavia.SortOrderObserver
import app.garvavia.VendorChangedObserver
import app.garvavia.VendorMenuClickListener
import app.garvavia.ViewModelActivity
import com.fenbevex.app.R
import kotlinx.android.synthetic.main.activity_card_prices.*
import app.price.PriceListAdapter
import app.pricing.PriceSource

class GarvaViaActivity: ViewModelActivity<GarvaViaViewModel>() {

  private val cardName: String by extra("GarvaViaActivity.Name")

  private val vendor: PriceSource by BundleProperty(
    ActivityBundleSource(this),
    VendorArgument("GarvaViaActivity.Vendor"),
  )

  lateinit var adapter: PriceListAdapter

  /**
   * Turns the vendor string stored under key back into a PriceSource constant.
   */
  private class VendorArgument(
    private val key: String,
  ): (Bundle?) -> PriceSource {
    override fun invoke(bundle: Bundle?): PriceSource {
      // The stored string must match a constant name exactly; a missing key (null) or an unknown
      // name makes valueOf throw.
      return java.lang.Enum.valueOf(PriceSource::class.java, bundle?.getString(key))
    }
  }

  override val viewModelClass = GarvaViaViewModel::class

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_card_prices)
    setSupportActionBar(appbar)

    appbar.setNavigationOnClickListener(NavigateUpListener(this))
    adapter = PriceListAdapter(this, OpenMarketLinkFunction(this))
    adapter.setEmptyView(emptyView)
    recycler.adapter = adapter
    actionVendor.setOnClickListener(VendorMenuClickListener(this))

    viewModel.run {
      val initialCardName = cardName
      val initialVendor = vendor
      // A vendor in a restored view model state wins over the launch extra.
      val finalVendor = if (savedInstanceState != null) currentState()?.vendor ?: initialVendor else initialVendor
      // copy keeps the other fields of the current state, such as sort, and only swaps in the card
      // name and vendor.
      state.value = currentState()?.copy(cardName = initialCardName, vendor = finalVendor)
      selectVendor(finalVendor)
      start()
    }

    // These observers are added after start(); LiveData still passes each one its latest value
    // once the activity is active.
    viewModel.selectedVendor.observe(this, VendorChangedObserver(this))
    viewModel.isLoading.observe(this, LoadingObserver(this))
    viewModel.prices.observe(this, PricesObserver(this))
    viewModel.sortOrder.observe(this, SortOrderObserver(this))
  }

  override fun onCreateOptionsMenu(menu: Menu?): Boolean {
    menuInflater.inflate(R.menu.activity_card_prices, menu)
    return true
  }

  override fun onPrepareOptionsMenu(menu: Menu): Boolean {
    val sortAlphabetically = menu.findItem(R.id.actionSortAlphabetically)
    val sortHighLow = menu.findItem(R.id.actionSortPriceHighLow)
    val sortLowHigh = menu.findItem(R.id.actionSortPriceLowHigh)
    // With no state yet, no sort item is checked, but the menu is still shown.
    val sort = viewModel.currentState()?.sort ?: return true

    when (sort) {
      SortOrder.ALPHABETICALLY -> sortAlphabetically.isChecked = true
      SortOrder.LOW_TO_HIGH -> sortLowHigh.isChecked = true
      SortOrder.HIGH_TO_LOW -> sortHighLow.isChecked = true
    }

    return true
  }

  /**
   * The handled flag is whatever offerSort returns; unknown ids return false.
   */
  override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
    R.id.actionSortAlphabetically -> viewModel.offerSort(SortOrder.ALPHABETICALLY)
    R.id.actionSortPriceLowHigh -> viewModel.offerSort(SortOrder.LOW_TO_HIGH)
    R.id.actionSortPriceHighLow -> viewModel.offerSort(SortOrder.HIGH_TO_LOW)
    else -> false
  }

  companion object
}
