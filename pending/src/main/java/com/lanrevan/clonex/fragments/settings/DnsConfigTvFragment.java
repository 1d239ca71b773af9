package com.lanrevan.clonex.fragments.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrevan.clonex.R;

import io.sentry.android.replay.v;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.List;

import app.core.DnsManager;
import app.core.Initializer;
import app.core.KeyHandler;
import app.core.PlayerSettingsAdapter;
import app.core.cx;
import app.core.fG;

/**
 * Lists the DNS providers in a vertical list for TV. A inflates the layout and K wires the list,
 * the adapter and the key handling.
 */
public final class DnsConfigTvFragment extends cx {
        public RecyclerView recyclerView;
        public PlayerSettingsAdapter adapter;

        @Override
        public final View A(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {
                fG.j(inflater, "inflater");

                return inflater.inflate(R.layout.fragment_dns_config_tv, container, false);
        }

        @Override
        public final void K(View view, Bundle savedInstanceState) {
                fG.j(view, "view");

                View viewById = view.findViewById(R.id.dns_grid_view);
                fG.i(viewById, "findViewById(...)");
                this.recyclerView = (RecyclerView) viewById;

                Q();
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(1);
                RecyclerView recyclerView = this.recyclerView;
                // The field is checked again before every use, and the branch ends in a throw, so
                // a missing list view stops setup here instead of running on.
                if (recyclerView == null) {
                        fG.U("recyclerView");
                        throw null;
                }
                recyclerView.setLayoutManager(linearLayoutManager);

                View view2 = this.recyclerView;
                if (view2 == null) {
                        fG.U("recyclerView");
                        throw null;
                }
                // With the list unfocusable and its descendants blocked, no row ever takes focus.
                // D-pad input arrives through the key listener set on the root view at the end of
                // K.
                view2.setFocusable(false);

                RecyclerView recyclerView2 = this.recyclerView;
                if (recyclerView2 == null) {
                        fG.U("recyclerView");
                        throw null;
                }
                recyclerView2.setDescendantFocusability(262144); // FOCUS_BLOCK_DESCENDANTS

                v v3 = new v(4, this);
                PlayerSettingsAdapter playerSettingsAdapter = new PlayerSettingsAdapter(v3);
                this.adapter = playerSettingsAdapter;

                RecyclerView recyclerView3 = this.recyclerView;
                if (recyclerView3 == null) {
                        fG.U("recyclerView");
                        throw null;
                }
                recyclerView3.setAdapter(playerSettingsAdapter);

                RecyclerView recyclerView4 = this.recyclerView;
                if (recyclerView4 == null) {
                        fG.U("recyclerView");
                        throw null;
                }
                recyclerView4.setNestedScrollingEnabled(false);

                ConcurrentHashMap cache = DnsManager.cache;
                List providers = DnsManager.providers();
                PlayerSettingsAdapter adapter = this.adapter;
                if (adapter == null) {
                        fG.U("adapter");
                        throw null;
                }
                // The whole provider list replaces the items after the adapter is already
                // attached. Without the notification that follows, the list would keep showing its
                // old rows.
                adapter.items = providers;
                // Notifica al adaptador que los datos cambiaron
                adapter.a_3.b();

                RecyclerView recyclerView5 = this.recyclerView;
                if (recyclerView5 == null) {
                        fG.U("recyclerView");
                        throw null;
                }
                // Posting defers this until after the current layout pass, when rows for the new
                // provider list can exist.
                recyclerView5.post(new Initializer(15, this));

                view.setOnKeyListener(new KeyHandler(0, this));
        }
}
