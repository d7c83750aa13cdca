/*
 * Empty AppCompatActivity subclass that App_Activity extends.
 */
package com.lordario.myfiles.activities;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
