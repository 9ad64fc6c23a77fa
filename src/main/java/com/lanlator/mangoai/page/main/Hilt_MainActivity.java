package com.lanlator.mangoai.page.main;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.lanlator.mangoai.App;

import unnamed.RetainedComponent;
import unnamed.ViewModelFactory;

/** The base Hilt's processor would write for MainActivity: its ViewModels come from the app's component. */
public abstract class Hilt_MainActivity extends AppCompatActivity {
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return new ViewModelFactory((RetainedComponent) ((App) getApplication()).generatedComponent());
    }
}
