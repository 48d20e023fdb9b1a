package com.tordaVia.app.model;

public class HomeModel {
}
