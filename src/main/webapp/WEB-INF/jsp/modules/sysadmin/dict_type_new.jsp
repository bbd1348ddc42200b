<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html><head><title>New dictionary type</title></head><body>
<h1>New dictionary type</h1>
<form method="post" action="/app/config/dd/ddtype/new.do">
	<label>Id <input name="id"></label>
	<label>Label <input name="label"></label>
	<label>Type code <input name="typeCode"></label>
	<button type="submit">Add</button>
</form>
<p><a href="/app/config/dd">Data dictionary</a></p>
</body></html>
