package request;
