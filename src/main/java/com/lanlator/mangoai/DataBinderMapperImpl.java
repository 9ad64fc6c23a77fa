/*
 * A data-binding mapper that maps no layouts itself and hands lookups to the base adapters mapper
 * through its dependency list.
 */
package com.lanlator.mangoai;

import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
    static {
        new SparseIntArray(0);
    }

    @Override
    public final List collectDependencies() {
        // Capacity one matches the single dependency added below.
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }
}
