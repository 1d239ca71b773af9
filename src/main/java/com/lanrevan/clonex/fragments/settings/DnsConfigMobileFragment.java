/*
 * Lets the user pick a DNS provider. After the layout is inflated, onViewCreated finds the radio
 * group and description text and adds one radio button per provider from DnsManager. It checks the
 * provider whose id matches the current one, shows its description, and only then attaches the
 * change listener. A later selection updates the description, passes the provider to DnsManager
 * and shows a toast.
 */
package com.lanrevan.clonex.fragments.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.lanrevan.clonex.R;
import app.core.DnsManager;
import com.lanrevan.clonex.utils.DnsProvider;

import kotlin.jvm.internal.Intrinsics;

/**
 * Fragment para configuración de DNS en móvil.
 * Permite al usuario seleccionar entre diferentes proveedores de DNS.
 */
public final class DnsConfigMobileFragment extends Fragment {
    
    /**
     * Set in onViewCreated and null before it; both the setup methods and the listener rely on
     * these fields.
     */
    private RadioGroup radioGroup;
    private TextView descriptionText;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dns_config_mobile, container, false);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        radioGroup = view.findViewById(R.id.dns_radio_group);
        descriptionText = view.findViewById(R.id.dns_description);
        
        setupDnsOptions();
        // The listener is attached after the buttons are built, so the initial setChecked calls
        // neither reapply the provider nor show a toast.
        setupListeners();
    }
    
    /**
     * Configura las opciones de DNS en el RadioGroup.
     */
    private void setupDnsOptions() {
        var currentProvider = DnsManager.INSTANCE.getCurrentProvider();
        
        for (var provider : DnsManager.INSTANCE.getAllProviders()) {
            RadioButton radioButton = new RadioButton(requireContext());
            // A generated id lets the group track checks for buttons that have no id in the
            // layout.
            radioButton.setId(View.generateViewId());
            radioButton.setText(provider.getDisplayName());
            // The provider is stored on the button so the listener can recover it from the checked
            // id.
            radioButton.setTag(provider);
            
            // Marcar el proveedor actual como seleccionado
            boolean isCurrent = Intrinsics.areEqual(provider.getId(), currentProvider.getId());
            radioButton.setChecked(isCurrent);
            
            // Configurar tamaño de texto y padding
            radioButton.setTextSize(16);
            // The text size of 16 is in scaled pixels; the padding of 16 on each side is in raw
            // pixels.
            radioButton.setPadding(16, 16, 16, 16);
            
            radioGroup.addView(radioButton);
            
            // Si es el seleccionado, actualizar descripción inicial
            if (isCurrent) {
                // If no provider matches the current id, no button is checked and the description
                // keeps the layout's text.
                descriptionText.setText(provider.getDescription());
            }
        }
    }
    
    /**
     * Configura los listeners para el RadioGroup.
     */
    private void setupListeners() {
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            RadioButton selectedButton = group.findViewById(checkedId);
            // A cleared group reports -1, which finds no view, so nothing changes.
            if (selectedButton != null) {
                Object tag = selectedButton.getTag();
                if (tag instanceof DnsProvider) {
                    DnsProvider selectedProvider = (DnsProvider) tag;
                    
                    // Actualizar descripción
                    descriptionText.setText(selectedProvider.getDescription());
                    
                    // Establecer el proveedor de DNS seleccionado
                    DnsManager.INSTANCE.setDnsProvider(selectedProvider);
                    
                    // Mostrar confirmación
                    Toast.makeText(requireContext(), 
                        "DNS configurado: " + selectedProvider.getDisplayName(), 
                        Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
