/*
 * Defines the Dagger component tree for the app, with SingletonC as the root and every other
 * component a child reached through a builder module. The nesting runs from SingletonC to ServiceC
 * and ActivityRetainedC, from ActivityRetainedC to ActivityC and ViewModelC, from ActivityC to
 * FragmentC and ViewC, and from FragmentC to ViewWithFragmentC. Each child pairs its Hilt
 * component interface and scope annotation with a nested Builder. A parent can create only the
 * children whose builder module it installs. The entry point interfaces on each component let
 * Hilt's runtime managers fetch those builders.
 */
package com.vallerio.client;

import com.vallerio.client.feature.cart.CartViewModel_HiltModules;
import com.vallerio.client.feature.catalog.CatalogViewModel_HiltModules;
import com.vallerio.client.feature.chat.ClientChatViewModel_HiltModules;
import com.vallerio.client.feature.concierge.ConciergeViewModel_HiltModules;
import com.vallerio.client.feature.profile.ProfileViewModel_HiltModules;
import com.vallerio.client.feature.seller.SellerHubViewModel_HiltModules;
import com.vallerio.client.feature.stores.StoresViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Hilt component hierarchy and the builder modules that connect its subcomponents.
 */
public final class VallerioClientApp_HiltComponents {
  /**
   * The private constructor keeps this class a plain namespace for the nested types; it is never
   * instantiated.
   */
  private VallerioClientApp_HiltComponents() {
  }

  /**
   * Declaring ServiceC as a subcomponent here makes its Builder injectable in whichever component
   * installs this module, and only SingletonC does.
   */
  @Module(
      subcomponents = VallerioClientApp_HiltComponents.ServiceC.class
  )
  abstract interface ServiceCBuilderModule {
    /**
     * Exposes the concrete Builder under Hilt's generic ServiceComponentBuilder type, which is the
     * type ServiceComponentManager requests through the builder entry point that SingletonC
     * implements.
     */
    @Binds
    ServiceComponentBuilder bind(VallerioClientApp_HiltComponents.ServiceC.Builder builder);
  }

  /**
   * Installed only in SingletonC, so ActivityRetainedC is a direct child of the root and can reach
   * every singleton binding.
   */
  @Module(
      subcomponents = VallerioClientApp_HiltComponents.ActivityRetainedC.class
  )
  abstract interface ActivityRetainedCBuilderModule {
    /**
     * Binds the generic ActivityRetainedComponentBuilder that the retained-component manager
     * requests through its builder entry point on SingletonC.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(
        VallerioClientApp_HiltComponents.ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so each ActivityC is created beneath a retained component and
   * can see that component's bindings.
   */
  @Module(
      subcomponents = VallerioClientApp_HiltComponents.ActivityC.class
  )
  abstract interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(VallerioClientApp_HiltComponents.ActivityC.Builder builder);
  }

  /**
   * Also installed in ActivityRetainedC, which makes ViewModelC a sibling of ActivityC rather than
   * its child, so view model bindings cannot reach activity-scoped objects.
   */
  @Module(
      subcomponents = VallerioClientApp_HiltComponents.ViewModelC.class
  )
  abstract interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(VallerioClientApp_HiltComponents.ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityC, which gives views that belong directly to an activity a ViewC beneath
   * that activity's component.
   */
  @Module(
      subcomponents = VallerioClientApp_HiltComponents.ViewC.class
  )
  abstract interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(VallerioClientApp_HiltComponents.ViewC.Builder builder);
  }

  /**
   * Installed in ActivityC, so every FragmentC sits under its host activity's component.
   */
  @Module(
      subcomponents = VallerioClientApp_HiltComponents.FragmentC.class
  )
  abstract interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(VallerioClientApp_HiltComponents.FragmentC.Builder builder);
  }

  /**
   * Installed in FragmentC, so ViewWithFragmentC can reach fragment-scoped bindings, which ViewC
   * under ActivityC cannot.
   */
  @Module(
      subcomponents = VallerioClientApp_HiltComponents.ViewWithFragmentC.class
  )
  abstract interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(
        VallerioClientApp_HiltComponents.ViewWithFragmentC.Builder builder);
  }

  @Component(
      modules = {
          ApplicationContextModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          VallerioClientApp_HiltComponents.ActivityRetainedCBuilderModule.class,
          VallerioClientApp_HiltComponents.ServiceCBuilderModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements VallerioClientApp_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Child of SingletonC with no modules of its own; it only adds the ServiceScoped scope on top of
   * the singleton bindings.
   */
  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    /**
     * Like every nested Builder here, it extends the matching Hilt builder interface, and the
     * builder module above binds that interface to it.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Installs the binds modules of seven view models (cart, catalog, client chat, concierge,
   * profile, seller hub and stores) plus the Hilt view model factory module. The key module list
   * on ActivityRetainedC names the same seven view models, so a view model added to one list needs
   * its counterpart in the other.
   */
  @Subcomponent(
      modules = {
          CartViewModel_HiltModules.BindsModule.class,
          CatalogViewModel_HiltModules.BindsModule.class,
          ClientChatViewModel_HiltModules.BindsModule.class,
          ConciergeViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          ProfileViewModel_HiltModules.BindsModule.class,
          SellerHubViewModel_HiltModules.BindsModule.class,
          StoresViewModel_HiltModules.BindsModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Activity-level component. Because it implements MainActivity_GeneratedInjector, MainActivity
   * is injected here and can use activity-scoped, retained and singleton bindings. Its two builder
   * modules make FragmentC and ViewC its children.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          VallerioClientApp_HiltComponents.FragmentCBuilderModule.class,
          VallerioClientApp_HiltComponents.ViewCBuilderModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Retained component directly under SingletonC. Besides the builder modules for ActivityC and
   * ViewModelC, it installs the lifecycle module, the SavedStateHandle module and the key modules
   * of the seven view models whose binds modules are in ViewModelC.
   */
  @Subcomponent(
      modules = {
          CartViewModel_HiltModules.KeyModule.class,
          CatalogViewModel_HiltModules.KeyModule.class,
          ClientChatViewModel_HiltModules.KeyModule.class,
          ConciergeViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          VallerioClientApp_HiltComponents.ActivityCBuilderModule.class,
          VallerioClientApp_HiltComponents.ViewModelCBuilderModule.class,
          ProfileViewModel_HiltModules.KeyModule.class,
          SellerHubViewModel_HiltModules.KeyModule.class,
          StoresViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Child of ActivityC with no modules. It shares the ViewScoped annotation with
   * ViewWithFragmentC, but the two are separate components, so they never share a view-scoped
   * object.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Fragment-level component under ActivityC; its single module makes ViewWithFragmentC its only
   * child.
   */
  @Subcomponent(
      modules = VallerioClientApp_HiltComponents.ViewWithFragmentCBuilderModule.class
  )
  @FragmentScoped
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Leaf of the tree under FragmentC with no modules, so it sees fragment, activity, retained and
   * singleton bindings but adds none of its own.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }
}
