package components;

import androidx.lifecycle.ViewModel;

import app.viewmodel.ViewModelCreator;
import cardstore.CardDao;
import com.fenbevex.app.arch.ui.features.carddetail.prices.GarvaViaViewModel;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

/** The view models of the card screens: prices, card detail, search, expansions and the collection editor. */
@Module
public final class CardScreensModule {

    private CardScreensModule() {
    }

    @Provides
    @IntoMap
    @StringKey("com.fenbevex.app.arch.ui.features.carddetail.prices.GarvaViaViewModel")
    static ViewModelCreator<? extends ViewModel> garvaVia(CardDao cardDao) {
        return handle -> new GarvaViaViewModel(cardDao, handle);
    }
}
