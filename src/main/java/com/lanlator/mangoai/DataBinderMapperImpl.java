package com.lanlator.mangoai;

import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;

import unnamed.zr0;

public class DataBinderMapperImpl extends zr0 {
    static {
        new SparseIntArray(0);
    }

    @Override
    public final List a() {
        // Capacity 1 fits the single mapper added below. A new list is built on each call.
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }
}
